package ru.pelraro.payday.ui.payment

import kotlinx.coroutines.flow.FlowCollector

class LocalCwIdCollector(private val viewModel: PaymentFlowViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Only a different id resets state; repeating the current id does nothing.
        if (viewModel.localCwId != value) {
            viewModel.run {
                resetAllValues()
                loadCompany()
                triggerSkeleton()
                updateLocalCwId(value)
            }
        }
    }
}
