/*
 * Builds the navigation actions reachable from this fragment: a plain action to the payment flow,
 * plus global error and debug actions delegated to ProfileDirections, the error one passing its
 * message string along.
 */
package ru.pelraro.payday.ui.multicw

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.pelraro.payday.home.ProfileDirections
import ru.pelraro.payday.home.R

class MultiCwFragmentDirections private constructor() {
  companion object {
    fun actionMulticwFragmentToPaymentFlowFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_multicwFragment_to_paymentFlowFragment)

    fun actionGlobalErrorFragment(error: String): NavDirections =
        ProfileDirections.actionGlobalErrorFragment(error)

    fun actionGlobalDebugFragment(): NavDirections = ProfileDirections.actionGlobalDebugFragment()
  }
}
