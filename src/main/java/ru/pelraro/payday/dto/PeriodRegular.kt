/*
 * Holds one regular pay period parsed from JSON and adds fallbacks for its two optional fields, so
 * state and profit are never null.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

data class PeriodRegular(
        val _type: PeriodType,
        override val dateStart: Date,
        val dateEnd: Date,
        override val earned: MoneyDto,
        val deductions: PeriodDeductions,
        val details: PeriodRegularDetails,
        override val payrolls: PayrollContainer,
        val points: PeriodPoints?,
        @SerializedName("profit") val profitReal: MoneyDto?,
        @SerializedName("state") val stateUnsafe: PeriodState?,
        override val dateClose: Date,
        override val salaryDate: Date,
        override val advancePaymentDate: Date?
) : PeriodBase(_type), Period {
    /**
     * A null state reads as PeriodState.OTHER.
     */
    override val state: PeriodState get() = stateUnsafe ?: PeriodState.OTHER
    /**
     * Without a profit value, profit equals earned.
     */
    val profit: MoneyDto get() = profitReal ?: earned
}
