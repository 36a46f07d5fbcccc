/*
 * Shows a header that has text only, written into calculationsText. There are no money, subtitle
 * or icon views.
 */
package ru.pelraro.payday.ui.periods.adapter.viewholder

import android.view.View
import android.widget.TextView

import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.periods.dto.HeaderSingle

internal class SingleHeaderViewHolder(val view: View) : BaseViewHolder<HeaderSingle>(view) {
  override fun onBind(item: HeaderSingle) {
    view.findViewById<TextView>(R.id.calculationsText).text = item.header
  }
}
