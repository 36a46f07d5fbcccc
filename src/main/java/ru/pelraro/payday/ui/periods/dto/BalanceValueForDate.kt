package ru.pelraro.payday.ui.periods.dto

import java.util.Date
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.PeriodBase

/**
 * @param balance money to show at the moment
 * @param date date the balance is shown for
 * @param hideDescription whether the balance description is hidden
 * @param period период, в котором нанаходится эта дата.
 */
data class BalanceValueForDate(
    val balance: MoneyDto, val date: Date, val hideDescription: Boolean = false,
    val period: PeriodBase? = null
)
