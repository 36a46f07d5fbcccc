/*
 * Holds salary, per-day earnings and work-day counts for a regular period, and is Serializable.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class PeriodRegularDetails(
        val salary: MoneyDto,
        val earnedPerDay: MoneyDto,
        val workDaysTotal: Int,
        val workDaysPassed: Int,
        val limited: Boolean
) : Serializable
