/*
 * Pairs a period's total with its shift lines; shiftsCount adds up their quantities, so lines of 3
 * and 2 give 5.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class PeriodShiftsDetails(
        val total: MoneyDto,
        val shifts: List<ShiftDto>
) : Serializable {
    fun shiftsCount() = shifts.sumBy { it.quantity }
}
