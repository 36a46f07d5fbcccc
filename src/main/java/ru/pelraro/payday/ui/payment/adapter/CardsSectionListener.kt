/*
 * Callbacks from the card section: a card tapped, or a new card requested.
 */
package ru.pelraro.payday.ui.payment.adapter

import ru.pelraro.payday.dto.CardDto

interface CardsSectionListener {
    fun onCardSelected(card: CardDto)
    fun onCardCreateRequested()
}
