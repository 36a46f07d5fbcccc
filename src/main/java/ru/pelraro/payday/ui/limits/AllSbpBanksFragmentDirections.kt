/*
 * Forwards this screen's global error and debug navigation actions to LimitDirections; the private
 * constructor leaves only the companion functions.
 */
package ru.pelraro.payday.ui.limits

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.LimitDirections

class AllSbpBanksFragmentDirections private constructor() {
  companion object {
    fun actionGlobalErrorFragment(error: String): NavDirections =
        LimitDirections.actionGlobalErrorFragment(error)

    fun actionGlobalDebugFragment(): NavDirections = LimitDirections.actionGlobalDebugFragment()
  }
}
