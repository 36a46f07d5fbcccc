/*
 * Shows the deductions block header, with the total formatted as negative and the header text
 * below it.
 */
package ru.pelraro.payday.ui.periods.adapter.viewholder

import android.view.View
import android.widget.TextView

import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.periods.dto.DeductionHeader

internal class PeriodDeductionsHeaderViewHolder(val view: View) : BaseViewHolder<DeductionHeader>(view) {
  override fun onBind(item: DeductionHeader) {
    view.findViewById<TextView>(R.id.titleTextView).text =
            formatNegativeMoney(item.earned)
    view.findViewById<TextView>(R.id.subtitleTextView).text = item.header
  }

  /**
   * A zero total shows the plain format without the negative wrapper. Any other amount uses
   * period_negative_money.
   */
  private fun formatNegativeMoney(item: MoneyDto): String = if (item.amount != 0F) {
    view.context.resources.getString(R.string.period_negative_money, item.format())
  } else {
    item.format()
  }
}
