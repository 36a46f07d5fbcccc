package ru.pelraro.payday.ui.payment

import ru.pelraro.payday.ui.payment.dto.SbpSectionDetails

class ObserveSbpBanksError(private val fragment: PaymentFlowFragment) : (String) -> Unit {

    /**
     * The message is ignored, and the SBP section is rendered in its error state.
     */
    override fun invoke(it: String) {
        fragment.run { renderSbp(SbpSectionDetails.error()) }
    }
}
