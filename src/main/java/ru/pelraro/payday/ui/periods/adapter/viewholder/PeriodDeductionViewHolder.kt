/*
 * Shows one deduction as a negated amount and a label built from its comment and percent.
 */
package ru.pelraro.payday.ui.periods.adapter.viewholder

import android.view.View
import android.widget.TextView

import ru.pelraro.payday.dto.Deduction
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder

internal class PeriodDeductionViewHolder(val view: View) : BaseViewHolder<Deduction>(view) {
  override fun onBind(item: Deduction) {
    view.findViewById<TextView>(R.id.amountTextView).text =
            formatNegativeMoney(item.amount)
    // A positive percent is appended, so comment "Tax" with percent 13 gives "Tax (13%)".
    val comment = item.comment
      .let { if (item.percent > 0) "$it (${item.percent}%)" else it }
    // The label is empty only when the comment is empty and percent is not positive, and then the
    // generic text is shown.
    view.findViewById<TextView>(R.id.nameTextView).text = comment.takeIf { it.isNotEmpty() }
            ?: view.context.resources.getString(R.string.period_deduction_any)
  }

  /**
   * Any nonzero amount is wrapped in period_negative_money, while zero is shown plain.
   */
  private fun formatNegativeMoney(item: MoneyDto): String = if (item.amount != 0F) {
    view.context.resources.getString(R.string.period_negative_money, item.format())
  } else {
    item.format()
  }
}
