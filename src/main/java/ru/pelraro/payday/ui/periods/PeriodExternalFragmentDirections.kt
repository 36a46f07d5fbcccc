/*
 * Provides this screen's global error and debug actions. Both delegate to PeriodDirections and
 * return its NavDirections unchanged.
 */
package ru.pelraro.payday.ui.periods

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.PeriodDirections

class PeriodExternalFragmentDirections private constructor() {
  companion object {
    fun actionGlobalErrorFragment(error: String): NavDirections =
        PeriodDirections.actionGlobalErrorFragment(error)

    fun actionGlobalDebugFragment(): NavDirections = PeriodDirections.actionGlobalDebugFragment()
  }
}
