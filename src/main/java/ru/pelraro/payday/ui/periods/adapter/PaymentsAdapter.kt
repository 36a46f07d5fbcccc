/*
 * Shows the payments of one period as a list that mixes three row kinds: Payment rows, Header rows
 * and a NoPayments placeholder. getItemViewType picks an int for each item by its class,
 * onCreateViewHolder inflates a layout for that int, and onBindViewHolder casts the item at the
 * position back to the class its holder expects, so these three methods must stay in step. The one
 * periodState given to the adapter decides, for every payment row, whether amounts appear plain or
 * in the negative form.
 */
package ru.pelraro.payday.ui.periods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.PeriodState
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.periods.adapter.viewholder.HeaderViewHolder
import ru.pelraro.payday.ui.periods.adapter.viewholder.NoPaymentsViewHolder
import ru.pelraro.payday.ui.periods.dto.Header
import ru.pelraro.payday.ui.periods.dto.NoPayments
import ru.pelraro.payday.ui.periods.dto.Payment

/**
 * items is read by index and never changed here; each entry must be a Payment, Header or
 * NoPayments, because any other class falls to NO_PAYMENTS and then fails the NoPayments cast in
 * onBindViewHolder.
 */
class PaymentsAdapter(
    private val items: ArrayList<Any>,
    private val context: Context,
    private val periodState: PeriodState
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * Any view type other than the three constants throws IllegalArgumentException, but
     * getItemViewType only ever returns those three.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> = when (viewType) {
        PAYMENT_TYPE -> PaymentViewHolder(LayoutInflater.from(context).inflate(R.layout.period_payment, parent, false))
        PERIOD_HEADER_TYPE ->
            HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.period_common_header, parent, false))
        NO_PAYMENTS ->
            NoPaymentsViewHolder(
                LayoutInflater.from(context).inflate(R.layout.period_payment_no_data, parent, false)
            )
        else -> throw IllegalArgumentException("Invalid view type")
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is PaymentViewHolder) {
            holder.onBind(items[position] as Payment)
        } else if (holder is NoPaymentsViewHolder) {
            holder.onBind(items[position] as NoPayments)
        } else if (holder is HeaderViewHolder) {
            holder.onBind(items[position] as Header)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is Payment -> PAYMENT_TYPE
        is Header -> PERIOD_HEADER_TYPE
        else -> NO_PAYMENTS
    }

    inner class PaymentViewHolder(
        val view: View
    ) : BaseViewHolder<Payment>(view) {

        override fun onBind(item: Payment) {
            view.findViewById<TextView>(R.id.titleTextView).text = if (periodState.paid()) {
                item.amount.format()
            } else {
                item.amount.getFormattedNegativeMoney()
            }
            view.findViewById<TextView>(R.id.subtitleTextView).text = item.title
        }

        /**
         * Only a non-zero amount is put into the period_negative_money string; an amount of
         * exactly 0f stays as plain format() output, so 0 in an unpaid period looks the same as 0
         * in a paid one.
         */
        private fun MoneyDto.getFormattedNegativeMoney(): String = if (amount != 0f) {
            view.context.resources.getString(R.string.period_negative_money, this.format())
        } else {
            this.format()
        }
    }

    companion object {
        const val PAYMENT_TYPE = 99
        const val PERIOD_HEADER_TYPE = 2
        const val NO_PAYMENTS = 100
    }
}
