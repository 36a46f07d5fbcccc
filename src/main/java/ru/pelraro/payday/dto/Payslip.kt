/*
 * Identifies a payslip by year and month, together with its current state.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class Payslip(
        val year: Int,
        val month: Int,
        val status: PayslipState
) : Serializable
