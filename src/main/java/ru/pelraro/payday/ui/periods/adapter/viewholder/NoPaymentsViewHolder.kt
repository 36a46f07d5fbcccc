/*
 * Shows one of three "no payments" messages, chosen by the item's type.
 */
package ru.pelraro.payday.ui.periods.adapter.viewholder

import android.view.View
import android.widget.TextView

import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.periods.dto.NoPayments
import ru.pelraro.payday.ui.periods.dto.NoPaymentsType

internal class NoPaymentsViewHolder(val view: View) : BaseViewHolder<NoPayments>(view) {

    override fun onBind(item: NoPayments) {
        // The when is an exhaustive expression over NoPaymentsType, so a new enum constant will
        // not compile until it gets a string here.
        view.findViewById<TextView>(R.id.titleTextView).text = when (item.type) {
            NoPaymentsType.BY_WORK -> view.context.getString(R.string.no_payments_for_period_by_work)
            NoPaymentsType.BY_PAYDAY -> view.context.getString(R.string.no_payments_for_period_by_payday)
            NoPaymentsType.FOR_PERIOD -> view.context.getString(R.string.no_payments_for_period)
        }
    }
}
