package ru.pelraro.payday.ui.payment

class ObserveCardSectionDetailsError(private val fragment: PaymentFlowFragment) : (String) -> Unit {

    /**
     * Card section errors have their own handler, not the generic processError.
     */
    override fun invoke(it: String) {
        fragment.run { handleCardSectionError(it) }
    }
}
