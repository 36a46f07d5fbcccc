package ru.pelraro.payday.ui.payment

import ru.pelraro.payday.dto.AvailablePaymentDetails
import ru.pelraro.payday.dto.TariffDto

internal suspend fun PaymentFlowViewModel.fetchAvailablePaymentDetails(tariffs: List<TariffDto>): AvailablePaymentDetails {
    val currentPeriodDto = workerRepository.getCurrentPeriods()
    val periodDto = workerRepository.getPeriods()
    val balance = getBalanceForSelectedTariff()
    // Stored on the view model as well as returned in the result.
    this.balance = balance
    initBalanceText(activePeriodId = balance.activePeriod?.id)
    // Each tariff's flag is recomputed from the current selection, clearing stale ones.
    val initedTariffs = tariffs.map { tariffDto ->
        val isTariffSelected = tariffDto.id == getSelectedTariff()?.id
        tariffDto.copy(isSelected = isTariffSelected)
    }
    return AvailablePaymentDetails(
        tariffs = initedTariffs,
        balance = balance,
        currentPeriod = currentPeriodDto,
        periodDto = periodDto
    )
}
