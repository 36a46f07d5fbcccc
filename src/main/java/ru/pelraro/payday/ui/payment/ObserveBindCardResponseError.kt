package ru.pelraro.payday.ui.payment

class ObserveBindCardResponseError(private val fragment: PaymentFlowFragment) : (String) -> Unit {

    /**
     * Card binding failures use a dedicated handler instead of processError.
     */
    override fun invoke(it: String) {
        fragment.run { handleCardBindError(it) }
    }
}
