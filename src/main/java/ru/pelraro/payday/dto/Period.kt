/*
 * Contract for a pay period covering its dates, state, payrolls, earnings and payout dates. Only
 * advancePaymentDate may be null.
 */
package ru.pelraro.payday.dto

import java.util.Date

interface Period {
    val dateClose: Date
    val dateStart: Date
    val state: PeriodState
    val payrolls: PayrollContainer
    val earned: MoneyDto
    val advancePaymentDate: Date?
    val salaryDate: Date
}
