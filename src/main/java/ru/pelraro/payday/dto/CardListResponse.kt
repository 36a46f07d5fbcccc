/*
 * Holds a card list with a limit; defaultCard is the first card flagged default, or null when none
 * is.
 */
package ru.pelraro.payday.dto

data class CardListResponse(
        val limit: Int,
        val cards: List<CardDto>
) {
    val defaultCard: CardDto?
        get() = cards.firstOrNull { it.isDefault }
}
