/*
 * Builds NavDirections for the actions that leave the tariff selector. Only the card selector
 * action is local, an ActionOnlyNavDirections carrying no arguments; the others forward to
 * HomeDirections with the same parameters.
 */
package ru.pelraro.payday.ui.tariff

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.pelraro.payday.home.HomeDirections
import ru.pelraro.payday.home.R

class TariffSelectorFragmentDirections private constructor() {
  companion object {
    fun actionTariffSelectorFragmentToCardSelectorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_tariffSelectorFragment_to_cardSelectorFragment)

    fun actionGlobalErrorFragment(error: String): NavDirections =
        HomeDirections.actionGlobalErrorFragment(error)

    fun actionGlobalInviteFragment(code: String): NavDirections =
        HomeDirections.actionGlobalInviteFragment(code)

    /**
     * asDialog is false when the caller leaves it out.
     */
    fun actionGlobalSelectMulticw(asDialog: Boolean = false): NavDirections =
        HomeDirections.actionGlobalSelectMulticw(asDialog)

    fun actionGlobalDebugFragment(): NavDirections = HomeDirections.actionGlobalDebugFragment()
  }
}
