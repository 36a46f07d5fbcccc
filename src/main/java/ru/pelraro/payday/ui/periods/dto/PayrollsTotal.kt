/*
 * Wraps one MoneyDto amount in a data class, giving value equality and copy.
 */
package ru.pelraro.payday.ui.periods.dto

import ru.pelraro.payday.dto.MoneyDto

data class PayrollsTotal(
        val amount: MoneyDto
)
