/*
 * Pairs a loan amount with a tariff id that may be null.
 */
package ru.pelraro.payday.dto

data class LoanCalculateRequest(
    val loan: MoneyDto,
    val tariffId: Int?
)
