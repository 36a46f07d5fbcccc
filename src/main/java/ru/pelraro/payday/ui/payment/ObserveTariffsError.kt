package ru.pelraro.payday.ui.payment

class ObserveTariffsError(private val fragment: PaymentFlowFragment) : (String) -> Unit {

    /**
     * Tariff errors are routed to the shared processError handler.
     */
    override fun invoke(it: String) {
        fragment.run { processError(it) }
    }
}
