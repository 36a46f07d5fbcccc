/*
 * Exposes the global navigation actions for the payment amount screen. Each one forwards its
 * arguments unchanged to the matching HomeDirections call.
 */
package ru.pelraro.payday.ui.payment

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.HomeDirections

class PaymentAmountFragmentDirections private constructor() {
    companion object {
        fun actionGlobalErrorFragment(error: String): NavDirections =
            HomeDirections.actionGlobalErrorFragment(error)

        fun actionGlobalInviteFragment(code: String): NavDirections =
            HomeDirections.actionGlobalInviteFragment(code)

        /**
         * asDialog defaults to false when omitted and is passed through as given.
         */
        fun actionGlobalSelectMulticw(asDialog: Boolean = false): NavDirections =
            HomeDirections.actionGlobalSelectMulticw(asDialog)

        fun actionGlobalDebugFragment(): NavDirections = HomeDirections.actionGlobalDebugFragment()
    }
}
