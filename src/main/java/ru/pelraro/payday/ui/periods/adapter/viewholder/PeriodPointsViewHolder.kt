/*
 * Shows a points row like PeriodPointsBaseViewHolder, but splits the rate across two views. The
 * layout must contain rateTextView2, which PeriodShiftsAdapter supplies by inflating
 * period_common_points2 for this holder.
 */
package ru.pelraro.payday.ui.periods.adapter.viewholder

import android.view.View
import android.widget.TextView

import ru.pelraro.payday.dto.PeriodPoints
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder

internal class PeriodPointsViewHolder(val view: View) : BaseViewHolder<PeriodPoints>(view) {
  override fun onBind(item: PeriodPoints) {
    view.findViewById<TextView>(R.id.totalTextView).text = item.total.format()
    view.findViewById<TextView>(R.id.pointsValueTextView).text = view.context.resources
            .getString(R.string.period_points_item_value_prefix, item.value)
    // Only rounding goes into this string. The formatted rate is written separately below.
    view.findViewById<TextView>(R.id.rateTextView).text = view.context.resources
            .getString(R.string.period_points_item_rate2, item.rounding)
    view.findViewById<TextView>(R.id.rateTextView2).text =
            item.rate.format()
  }
}
