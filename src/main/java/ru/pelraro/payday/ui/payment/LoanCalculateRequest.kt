package ru.pelraro.payday.ui.payment

/**
 * Passes a null tariff id when no tariff is selected.
 */
internal suspend fun PaymentFlowViewModel.loanCalculateRequest(amount: Float) =
    workerRepository.loanCalculate(amount, getSelectedTariff()?.id)
