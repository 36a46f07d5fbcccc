package ru.pelraro.payday.ui.payment

import kotlinx.coroutines.delay
import ru.pelraro.payday.ui.payment.dto.SbpSectionDetails

internal suspend fun PaymentFlowViewModel.loadSbpBankDetails(calculateResponseInitialized: Boolean): SbpSectionDetails {
    // An empty bank list is an error, checked before the section can be hidden.
    val bankDtoList = workerRepository.getSbpBanks().takeIf { it.isNotEmpty() } ?: return SbpSectionDetails.error()
    if (!calculateResponseInitialized) {
        return SbpSectionDetails.hide()
    }
    // Without a selected tariff the section also reports an error.
    val orCreateTariff = getSelectedTariff() ?: return SbpSectionDetails.error()
    delay(500)
    // Prefer the bank the user picked last time, otherwise the first one offered
    setSelectedSbpBank(workerRepository.getLastSelectedBank() ?: bankDtoList.firstOrNull())
    return SbpSectionDetails.show(bankDtoList, orCreateTariff)
}
