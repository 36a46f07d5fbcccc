package ru.pelraro.payday.ui.payment

class ObserveAvailablePaymentDetailsError(private val fragment: PaymentFlowFragment) : (String) -> Unit {

    /**
     * Available payment details errors share the generic processError path.
     */
    override fun invoke(it: String) {
        fragment.run { processError(it) }
    }
}
