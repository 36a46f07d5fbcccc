/*
 * Models one pay period read through Gson, which maps the JSON "profit" and "state" keys onto
 * nullable fields. The getters below replace those missing values with defaults.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

data class PeriodExternal(
        val _type: PeriodType,
        override val dateStart: Date,
        val dateEnd: Date,
        override val dateClose: Date,
        val deductions: PeriodDeductions,
        val details: PeriodExternalDetails,
        override val earned: MoneyDto,
        val points: PeriodPoints?,
        @SerializedName("profit") val profitReal: MoneyDto?,
        override val salaryDate: Date,
        @SerializedName("state") val stateUnsafe: PeriodState?,
        val balanceFrom: Date,
        override val payrolls: PayrollContainer,
        override val advancePaymentDate: Date?
) : PeriodBase(_type), Period {
    /**
     * When state is absent or null, this returns OTHER, so callers never get null.
     */
    override val state: PeriodState
        get() = stateUnsafe ?: PeriodState.OTHER

    /**
     * When profit is absent, this falls back to earned: null profit with earned 100 yields 100.
     */
    val profit: MoneyDto
        get() = profitReal ?: earned
}
