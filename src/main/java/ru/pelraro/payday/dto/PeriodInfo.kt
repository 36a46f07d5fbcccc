/*
 * Summarizes one period for listing, mapping "period_type" and "state" from JSON and defaulting
 * the type to EXTERNAL when constructed without one.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class PeriodInfo(
        val periodId: Int,

        @SerializedName("period_type")
        val periodType: PeriodType = PeriodType.EXTERNAL,

        val dateStart: Date,
        val dateEnd: Date,

        val dateClose: Date,

        val salaryDate: Date,
        val advancePaymentDate: Date?,
        val residue: MoneyDto,

        @SerializedName("state")
        val stateUnsafe: PeriodState?,

        val payrollForToday: Payroll?
) : Serializable {

    /**
     * A null state becomes OTHER, so paidToday never compares against null.
     */
    val state get() = stateUnsafe ?: PeriodState.OTHER

    /**
     * True only for CLOSED_AND_PAID_TODAY on a type other than EXTERNAL; an EXTERNAL period in
     * that state gives false.
     */
    fun paidToday() = state == PeriodState.CLOSED_AND_PAID_TODAY && periodType != PeriodType.EXTERNAL
}
