package ru.pelraro.payday.ui.payment

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.payday.dto.LoanCalculateResponse
import ru.pelraro.payday.firebase.LoanStatusChanged
import timber.log.Timber

class LoanPushCollector(private val viewModel: PaymentFlowViewModel) : FlowCollector<LoanStatusChanged> {
    override suspend fun emit(value: LoanStatusChanged) {
        Timber.d("loan status changed push message")
        // Any status change drops the cached calculation and refreshes the balance; the payload is
        // ignored.
        viewModel.run {
            clearAndRefreshBalance()
            setCalculateResponse(LoanCalculateResponse.EMPTY)
        }
    }
}
