/*
 * Groups a period's point count, rate, rounding and total money amount.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class PeriodPoints(
        val value: Int,
        val rate: MoneyDto,
        val rounding: Int,
        val total: MoneyDto
) : Serializable
