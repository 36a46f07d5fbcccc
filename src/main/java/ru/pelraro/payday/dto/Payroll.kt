/*
 * One payroll entry: its date, money amount and payroll type.
 */
package ru.pelraro.payday.dto

import java.io.Serializable
import java.util.Date

data class Payroll(
        val date: Date,
        val amount: MoneyDto,
        val type: PayrollType
): Serializable
