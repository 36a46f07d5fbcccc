/*
 * Open loans together with the total amount still left to pay.
 */
package ru.pelraro.payday.dto

data class NotClosedResponseDto(
        val loans: List<LoanDto>,
        val leftToPayTotal: MoneyDto
)
