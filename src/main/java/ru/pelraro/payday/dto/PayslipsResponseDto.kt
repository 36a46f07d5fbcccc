/*
 * Wraps the payslip list in a single Serializable object.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class PayslipsResponseDto(
        val payslips: List<Payslip>
) : Serializable
