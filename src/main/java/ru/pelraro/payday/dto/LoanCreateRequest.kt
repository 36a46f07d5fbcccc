/*
 * Carries the loan amount and tariff id; card and sbp are mutable, default to null, and can be
 * assigned after construction.
 */
package ru.pelraro.payday.dto

data class LoanCreateRequest(
        val loan: MoneyDto,
        val tariff: IdDto,
        var card: IdDto? = null,
        var sbp: BikDto? = null)
