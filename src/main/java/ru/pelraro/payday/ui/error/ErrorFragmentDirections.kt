/*
 * Lists the global actions reachable from the error screen in the home graph. Each one forwards to
 * HomeDirections, which builds the actual NavDirections.
 */
package ru.pelraro.payday.ui.error

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.HomeDirections

class ErrorFragmentDirections private constructor() {
  companion object {
    fun actionGlobalErrorFragment(error: String): NavDirections =
        HomeDirections.actionGlobalErrorFragment(error)

    fun actionGlobalInviteFragment(code: String): NavDirections =
        HomeDirections.actionGlobalInviteFragment(code)

    /**
     * asDialog defaults to false when the caller does not pass it.
     */
    fun actionGlobalSelectMulticw(asDialog: Boolean = false): NavDirections =
        HomeDirections.actionGlobalSelectMulticw(asDialog)

    fun actionGlobalDebugFragment(): NavDirections = HomeDirections.actionGlobalDebugFragment()
  }
}
