/*
 * Exposes the global actions reachable from the success screen, each passing its arguments
 * unchanged to HomeDirections.
 */
package ru.pelraro.payday.ui.payment

import androidx.navigation.NavDirections

import ru.pelraro.payday.home.HomeDirections

class PaymentSuccessFragmentDirections private constructor() {
  companion object {
    fun actionGlobalErrorFragment(error: String): NavDirections = HomeDirections.actionGlobalErrorFragment(error)

    fun actionGlobalInviteFragment(code: String): NavDirections = HomeDirections.actionGlobalInviteFragment(code)

    fun actionGlobalSelectMulticw(asDialog: Boolean = false): NavDirections = HomeDirections.actionGlobalSelectMulticw(asDialog)

    fun actionGlobalDebugFragment(): NavDirections = HomeDirections.actionGlobalDebugFragment()
  }
}
