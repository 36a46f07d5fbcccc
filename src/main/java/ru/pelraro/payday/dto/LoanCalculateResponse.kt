/*
 * Holds total, fee and profit amounts plus a payout date, and is Serializable so the whole result
 * can be passed as one object.
 */
package ru.pelraro.payday.dto

import java.io.Serializable
import java.util.Date

data class LoanCalculateResponse(
    val totalLoan: MoneyDto,
    val fee: MoneyDto,
    val profit: MoneyDto,
    val payoutAt: Date
) : Serializable {
    companion object {
        /**
         * EMPTY sets all three amounts to zero RUB; payoutAt is fixed once, when the companion is
         * initialised, not on each use.
         */
        val EMPTY = LoanCalculateResponse(MoneyDto(0f, Currency.RUB), MoneyDto(0f, Currency.RUB), MoneyDto(0f, Currency.RUB), Date())
    }
}
