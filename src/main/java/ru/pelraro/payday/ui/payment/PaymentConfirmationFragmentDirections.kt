/*
 * Builds the navigation actions that leave the payment confirmation screen. The success action is
 * a private data class that packs amount and delay into a Bundle under those key names. Callers
 * get it only through the companion factory, typed as NavDirections. The global actions delegate
 * to HomeDirections so they are defined in one place.
 */
package ru.pelraro.payday.ui.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.home.HomeDirections
import ru.pelraro.payday.home.R

class PaymentConfirmationFragmentDirections private constructor() {
    /**
     * Being a data class, two actions with equal amount and delay compare equal.
     */
    private data class ActionPaymentConfirmationFragmentToPaymentSuccessFragment(
        val amount: MoneyDto?,
        val delay: Int,
    ) : NavDirections {
        /**
         * Navigation resolves the destination from this action id in the nav graph.
         */
        override fun getActionId(): Int = R.id.action_paymentConfirmationFragment_to_paymentSuccessFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Parcelable is preferred over Serializable, and a null amount is still stored
                // under its key.
                if (Parcelable::class.java.isAssignableFrom(MoneyDto::class.java)) {
                    result.putParcelable("amount", this.amount as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(MoneyDto::class.java)) {
                    result.putSerializable("amount", this.amount as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        MoneyDto::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // delay is stored as a plain Int with no range check, so zero or negative values
                // pass through unchanged.
                result.putInt("delay", this.delay)
                return result
            }
    }

    companion object {
        fun actionPaymentConfirmationFragmentToPaymentSuccessFragment(
            amount: MoneyDto?,
            delay: Int,
        ): NavDirections = ActionPaymentConfirmationFragmentToPaymentSuccessFragment(amount,
            delay)

        fun actionGlobalErrorFragment(error: String): NavDirections = HomeDirections.actionGlobalErrorFragment(error)

        fun actionGlobalInviteFragment(code: String): NavDirections = HomeDirections.actionGlobalInviteFragment(code)

        /**
         * asDialog defaults to false when the caller omits it.
         */
        fun actionGlobalSelectMulticw(asDialog: Boolean = false): NavDirections =
            HomeDirections.actionGlobalSelectMulticw(asDialog)

        fun actionGlobalDebugFragment(): NavDirections = HomeDirections.actionGlobalDebugFragment()
    }
}
