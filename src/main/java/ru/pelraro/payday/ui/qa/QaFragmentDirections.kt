/*
 * Supplies the Q&A screen's navigation actions. Each of the four delegates to the matching global
 * action in the home directions, so destinations and argument handling are defined there.
 */
package ru.pelraro.payday.ui.qa

import androidx.navigation.NavDirections

import ru.pelraro.payday.home.HomeDirections

class QaFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalErrorFragment(error: String): NavDirections =
        HomeDirections.actionGlobalErrorFragment(error)

    public fun actionGlobalInviteFragment(code: String): NavDirections =
        HomeDirections.actionGlobalInviteFragment(code)

    /**
     * When the caller omits asDialog, false is passed on.
     */
    public fun actionGlobalSelectMulticw(asDialog: Boolean = false): NavDirections =
        HomeDirections.actionGlobalSelectMulticw(asDialog)

    public fun actionGlobalDebugFragment(): NavDirections = HomeDirections.actionGlobalDebugFragment()
  }
}
