package ru.pelraro.payday.ui.payment

class ObserveAmountDetailsError(private val fragment: PaymentFlowFragment) : (String) -> Unit {

    /**
     * Amount details errors go to the fragment's shared processError handling.
     */
    override fun invoke(it: String) {
        fragment.run { processError(it) }
    }
}
