/*
 * Pairs a header string with an earned money amount, compared by value.
 */
package ru.pelraro.payday.ui.periods.dto

import ru.pelraro.payday.dto.MoneyDto

data class DeductionHeader(val header: String, val earned: MoneyDto)
