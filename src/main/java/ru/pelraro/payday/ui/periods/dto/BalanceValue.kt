/*
 * Pairs a money balance with a not-closed loans response; BalanceCalculation carries one.
 */
package ru.pelraro.payday.ui.periods.dto

import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.NotClosedResponseDto

data class BalanceValue(val balance: MoneyDto,
                        val notClosedLoans: NotClosedResponseDto)
