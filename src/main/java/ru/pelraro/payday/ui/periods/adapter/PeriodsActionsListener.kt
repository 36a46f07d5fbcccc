/*
 * Declares one callback for each selectable row kind in the periods list: regular, shift and
 * external periods, earned external periods, and payment containers, each passed the selected
 * object.
 */
package ru.pelraro.payday.ui.periods.adapter

import ru.pelraro.payday.dto.PeriodExternal
import ru.pelraro.payday.dto.PeriodExternalEarned
import ru.pelraro.payday.dto.PeriodRegular
import ru.pelraro.payday.dto.PeriodShifts
import ru.pelraro.payday.ui.periods.dto.PaymentContainer

interface PeriodsActionsListener {
  fun onPeriodRegularSelected(period: PeriodRegular)
  fun onPeriodShiftsSelected(periodShifts: PeriodShifts)
  fun onPeriodExternalSelected(period: PeriodExternal)
  fun onPeriodExternalEarnedSelected(period: PeriodExternalEarned)
  fun onPaymentContainerSelected(container: PaymentContainer)
}
