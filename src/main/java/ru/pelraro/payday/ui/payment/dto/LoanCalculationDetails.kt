/*
 * Wraps a loan calculation response with whether loan creation is enabled; warning defaults to
 * false.
 */
package ru.pelraro.payday.ui.payment.dto

import ru.pelraro.payday.dto.LoanCalculateResponse

data class LoanCalculationDetails(
    val response: LoanCalculateResponse,
    val loanCreationEnabled: Boolean,
    val warning: Boolean = false
)
