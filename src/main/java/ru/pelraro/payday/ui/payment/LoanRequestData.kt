/*
 * Pairs a loan calculation response with a card list response in one immutable value.
 */
package ru.pelraro.payday.ui.payment

import ru.pelraro.payday.dto.CardListResponse
import ru.pelraro.payday.dto.LoanCalculateResponse

data class LoanRequestData(
    val calculateResponse: LoanCalculateResponse,
    val cards: CardListResponse
)
