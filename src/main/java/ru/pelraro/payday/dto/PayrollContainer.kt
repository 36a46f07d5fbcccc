/*
 * Bundles the payroll items with their per-kind sums and an overall total.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class PayrollContainer(
        val items: List<Payroll>,
        val sums: PayrollSums,
        val total: MoneyDto
) : Serializable
