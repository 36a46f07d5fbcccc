/*
 * States of a card section, one for each CardSectionDetails factory.
 */
package ru.pelraro.payday.ui.payment.dto

enum class CardSectionType {
    CARD, FORCE_RELOAD, HIDE_SECTION, EMPTY
}
