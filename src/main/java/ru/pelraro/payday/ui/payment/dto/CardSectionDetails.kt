/*
 * Pairs a card section type with an optional card and tariff; only the card() factory fills both,
 * and the other factories leave them null.
 */
package ru.pelraro.payday.ui.payment.dto

import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.TariffDto

data class CardSectionDetails(
    val type: CardSectionType,
    val card: CardDto? = null,
    val tariff: TariffDto? = null
) {
    /**
     * Throws NullPointerException when card is null, as after hide(), forceReload() or empty().
     */
    fun getRequiredCard() = card!!

    fun getRequiredTariff() = tariff!!

    companion object {
        fun hide() = CardSectionDetails(CardSectionType.HIDE_SECTION)

        fun forceReload() = CardSectionDetails(CardSectionType.FORCE_RELOAD)

        fun card(card: CardDto, tariffDto: TariffDto) =
            CardSectionDetails(CardSectionType.CARD, card, tariffDto)

        fun empty() = CardSectionDetails(CardSectionType.EMPTY)
    }
}
