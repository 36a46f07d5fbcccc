/*
 * Holds one pay period as read from JSON by Gson, mapping the keys "profit" and "state" onto
 * differently named fields. Both of those fields may be null, so the getters below give the rest
 * of the code non-null values.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

data class PeriodExternalEarned(
        val _type: PeriodType,
        override val dateStart: Date,
        val dateEnd: Date,
        override val dateClose: Date,
        val deductions: PeriodDeductions,
        val details: PeriodExternalEarnedDetails,
        override val earned: MoneyDto,
        val points: PeriodPoints?,
        @SerializedName("profit")
        val profitReal: MoneyDto?,
        override val salaryDate: Date,
        @SerializedName("state")
        val stateUnsafe: PeriodState?,
        val balanceFrom: Date,
        override val payrolls: PayrollContainer,
        override val advancePaymentDate: Date?
) : PeriodBase(_type), Period {

    /**
     * When the JSON has no state, this reports OTHER instead of null.
     */
    override val state: PeriodState
        get() = stateUnsafe ?: PeriodState.OTHER

    /**
     * When profit is absent, this falls back to earned, so both return the same amount.
     */
    val profit: MoneyDto
        get() = profitReal ?: earned
}
