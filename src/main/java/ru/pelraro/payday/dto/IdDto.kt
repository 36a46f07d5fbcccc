/*
 * Wraps a single integer id, as used by LoanCreateRequest for tariff and card.
 */
package ru.pelraro.payday.dto

data class IdDto(val id: Int)
