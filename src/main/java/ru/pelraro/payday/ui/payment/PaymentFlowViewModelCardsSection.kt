package ru.pelraro.payday.ui.payment

import ru.pelraro.payday.ui.payment.dto.CardSectionDetails

/**
 * Cards are fetched only when nothing is cached yet or a reload is forced; otherwise the cached
 * list is reused.
 */
internal suspend fun PaymentFlowViewModel.loadCardsSection(
    forceReload: Boolean
): CardSectionDetails {
    if (cards == null || forceReload) {
        val cardsList = workerRepository.cardsList(forceReload)
        cards = cardsList.cards
    }
    // An empty or missing card list, or no selected tariff, gives an empty section. Without a
    // default card, the first card is shown.
    return cards?.takeIf { it.isNotEmpty() }
        ?.also { cardsList ->
            selectedCard = cardsList.firstOrNull { it.isDefault }
            updateLoanCalculation()
        }?.let { cardsList ->
            selectedTariff?.let { tariff ->
                CardSectionDetails.card(selectedCard ?: cardsList[0], tariff)
            }
        } ?: CardSectionDetails.empty()
}
