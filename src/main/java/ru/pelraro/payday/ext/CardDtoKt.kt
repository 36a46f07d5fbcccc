/*
 * Builds short text labels and logo resources for cards.
 */
package ru.pelraro.payday.ext

import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.CardType
import ru.pelraro.payday.home.R

fun CardDto.toShortString(): String {
    // Keeps the last CARD_PART_LENGTH characters. For example, a Visa numbered "4276123412345678"
    // gives "VISA ... 5678", and a number shorter than four characters drops the suffix.
    val part = if (number.length >= CARD_PART_LENGTH) {
        number.substring(number.length - CARD_PART_LENGTH)
    } else {
        ""
    }
    val partSubstring = if (part.isNotEmpty()) {
        " ... $part"
    } else {
        ""
    }
    // UNKNOWN contributes no name, so an unknown type with a short number yields "".
    val typeString = if (type != CardType.UNKNOWN) type.name.toUpperCase() else ""
    return typeString + partSubstring
}

val CardDto.cardLogoImageRes get() = type.getCardLogoImageRes()

/**
 * Unmatched types map to a transparent color, which draws nothing.
 */
fun CardType.getCardLogoImageRes() = when (this) {
    CardType.Visa
    -> R.drawable.card_logo_visa
    CardType.Mastercard
    -> R.drawable.card_logo_mastercard
    CardType.Mir
    -> R.drawable.card_logo_mir
    else -> android.R.color.transparent
}
