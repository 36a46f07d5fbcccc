/*
 * Callback through which the salary period adapter reports the PeriodInfo behind a tapped card.
 */
package ru.pelraro.payday.ui.salary.adapter

import ru.pelraro.payday.dto.PeriodInfo

interface SalaryPeriodActionsListener {
    fun onPeriodSelected(period: PeriodInfo)
}
