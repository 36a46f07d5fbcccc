/*
 * Serializable money value whose equals and hashCode both use amount and currency.
 */
package ru.pelraro.payday.dto

import java.io.Serializable
import kotlin.math.floor

class MoneyDto(
        val amount: Float,
        private val currency: Currency
) : Serializable {
    /**
     * True when amount has no fractional part: 150.0 gives true, 150.5 gives false.
     */
    val isRound get() = floor(amount) == amount

    /**
     * Amount and currency text are joined with no separator.
     */
    override fun toString(): String = "$amount$currency"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MoneyDto

        if (amount != other.amount) return false
        return currency == other.currency
    }

    /**
     * Same fields as equals, so equal values share a hash.
     */
    override fun hashCode(): Int = amount.hashCode() * 31 + currency.hashCode()
}
