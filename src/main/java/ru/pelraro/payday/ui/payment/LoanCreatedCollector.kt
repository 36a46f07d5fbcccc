package ru.pelraro.payday.ui.payment

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.payday.dto.LoanCalculateResponse
import timber.log.Timber

class LoanCreatedCollector(private val viewModel: PaymentFlowViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Timber.d("Notifications sent loan created notification")
        // After a loan is created, the view model is cleared and the calculation reset.
        viewModel.run {
            clear()
            setCalculateResponse(LoanCalculateResponse.EMPTY)
        }
    }
}
