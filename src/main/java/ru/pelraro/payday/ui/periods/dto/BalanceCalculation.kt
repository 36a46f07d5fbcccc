package ru.pelraro.payday.ui.periods.dto

import java.util.Date
import ru.pelraro.payday.dto.Currency
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.PayrollType
import ru.pelraro.payday.dto.Period
import ru.pelraro.payday.dto.PeriodBase
import ru.pelraro.payday.dto.PeriodExternal
import ru.pelraro.payday.dto.PeriodState

data class BalanceCalculation(
    val periods: List<PeriodBase>,
    val balanceValue: BalanceValue
) {

    private fun firstPeriodOrNull(): PeriodBase? {
        return periods.firstOrNull()
    }

    /**
     * Get balance calculation for present start of period inclusive  + the period description
     */
    fun getBalanceValueForDate(residueActive: MoneyDto?): BalanceValueForDate {
        val firstPeriod = firstPeriodOrNull()
        // With no periods the result is zero RUB at the current date, with the description hidden
        // and no period attached.
        if (firstPeriod == null) {
            return BalanceValueForDate(
                MoneyDto(0f, Currency.RUB), Date(),
                hideDescription = true
            )
        }
        // Only the first period is used, and it must be a Period or this cast throws.
        val period = firstPeriod as Period
        var balance: MoneyDto? = null
        val date = period.dateStart
        val state = period.state
        // A null residue skips this branch and falls through to earned.
        if ((state == PeriodState.ACTIVE || state == PeriodState.CLOSED_AND_NOT_PAID) &&
            residueActive != null) {
            // Для активного или закрытого, но не выплаченного периода берём переданный остаток
            balance = residueActive
        } else if (state == PeriodState.CLOSED_AND_PAID_TODAY && firstPeriod !is PeriodExternal) {
            // Если состояние CLOSED_AND_PAID_TODAY, показываем сумму зарплаты
            // Надо выбрать payroll с if (payroll.type == PayrollType.SALARY)
            val payroll = period.payrolls.items.firstOrNull { payroll -> payroll.type == PayrollType.SALARY }
            // Без выплаты зарплаты показываем ноль
            balance = payroll?.amount ?: MoneyDto(0f, Currency.RUB)
        }
        // Если у нас еще не определились с балансом, выбираем из earned
        if (balance == null) {
            // Also covers external periods paid today and all other states.
            balance = period.earned
        }
        return BalanceValueForDate(balance, date, false, firstPeriod)
    }

}
