package ru.pelraro.payday.ui.payment

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class CardListChangedCollector(private val viewModel: PaymentFlowViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Timber.d("Notifications sent card list changed notification")
        // Always forces a card reload; the emitted flag is not checked.
        viewModel.updateCardsSection(forceReloadCards = true)
    }
}
