/*
 * Callbacks the card adapter fires when a card is selected, deleted or requested.
 */
package ru.pelraro.payday.ui.card.adapter

import ru.pelraro.payday.dto.CardDto

interface CardActionsListener {

    fun onCardSelected(card: CardDto)

    fun onCardDelete(card: CardDto)

    fun onCardCreateRequested()
}
