/*
 * Holds one amount for each payroll kind, matching the three PayrollType constants.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class PayrollSums(
        val advancePayment: MoneyDto,
        val salary: MoneyDto,
        val paydayLoan: MoneyDto
) : Serializable
