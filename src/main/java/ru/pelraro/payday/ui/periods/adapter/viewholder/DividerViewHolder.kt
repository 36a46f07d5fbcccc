/*
 * Holds a divider row with no data to show.
 */
package ru.pelraro.payday.ui.periods.adapter.viewholder

import android.view.View

import ru.pelraro.payday.ui.common.BaseViewHolder

internal class DividerViewHolder(val view: View) : BaseViewHolder<Any>(view) {
    /**
     * A non-Number item throws ClassCastException. A Number is converted to Int and passed to the
     * Int overload, which does nothing.
     */
    override fun onBind(o: Any) {
        onBind((o as Number).toInt())
    }
    fun onBind(item: Int) = Unit
}
