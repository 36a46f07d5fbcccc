/*
 * Pairs a list of deductions with a total money amount.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class PeriodDeductions(
        val total: MoneyDto,
        val list: List<Deduction>
) : Serializable
