package ru.pelraro.payday.ui.payment

/**
 * Returns the repository tariffs as is, with no selection flags set.
 */
internal suspend fun PaymentFlowViewModel.loadTariffList() =
    workerRepository.getTariffs()
