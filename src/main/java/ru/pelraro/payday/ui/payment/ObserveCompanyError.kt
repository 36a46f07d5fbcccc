package ru.pelraro.payday.ui.payment

class ObserveCompanyError(private val fragment: PaymentFlowFragment) : (String) -> Unit {

    /**
     * Company loading errors fall back to the fragment's generic processError.
     */
    override fun invoke(it: String) {
        fragment.run { processError(it) }
    }
}
