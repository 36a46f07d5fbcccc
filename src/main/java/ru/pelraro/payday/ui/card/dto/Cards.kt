/*
 * A serializable list of card DTOs whose overrides of lookup and removal each only call the
 * ArrayList version, so matching uses CardDto's equals.
 */
package ru.pelraro.payday.ui.card.dto

import ru.pelraro.payday.dto.CardDto
import java.io.Serializable

class Cards : ArrayList<CardDto>(), Serializable {
    override fun contains(element: CardDto): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: CardDto): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: CardDto): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: CardDto): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): CardDto {
        return super.removeAt(index)
    }
}
