/*
 * Request body that carries a single integer loanId.
 */
package ru.pelraro.payday.dto

data class FeePaqRequestDto(
    val loanId: Int
)
