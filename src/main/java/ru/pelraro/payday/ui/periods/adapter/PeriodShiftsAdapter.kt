/*
 * Shows one shift-based pay period as a list of mixed rows held in one untyped list.
 * getItemViewType picks a view-type code from the class of each item, onCreateViewHolder inflates
 * a layout for that code, and onBindViewHolder casts the item back according to the holder's
 * class. Any code or holder not handled here goes to PeriodBaseAdapter. The three mappings must
 * stay in step, or a bind cast fails.
 */
package ru.pelraro.payday.ui.periods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.PeriodPoints
import ru.pelraro.payday.dto.ShiftDto
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.periods.PeriodBaseAdapter
import ru.pelraro.payday.ui.periods.adapter.viewholder.HeaderViewHolder
import ru.pelraro.payday.ui.periods.adapter.viewholder.NoPaymentsViewHolder
import ru.pelraro.payday.ui.periods.adapter.viewholder.PeriodPointsViewHolder
import ru.pelraro.payday.ui.periods.dto.Header
import ru.pelraro.payday.ui.periods.dto.NoPayments

/**
 * Both this adapter and PeriodBaseAdapter index the same items list, so positions agree between
 * them.
 */
internal class PeriodShiftsAdapter(
    private val items: ArrayList<Any>,
    private val context: Context
) : PeriodBaseAdapter(items, context) {
    /**
     * Inner so it can read resources through the adapter's context.
     */
    inner class ShiftViewHolder(val view: View) : BaseViewHolder<ShiftDto>(view) {
        override fun onBind(item: ShiftDto) {
            view.findViewById<TextView>(R.id.nameTextView).text = item.name
            // quantity both selects the plural form and fills in the number, so quantities 1 and 5
            // may use different wording while each shows its own count.
            view.findViewById<TextView>(R.id.pointsValueTextView).text =
                context.resources.getQuantityString(
                    R.plurals.shifts_past_text_2, item.quantity, item.quantity)
            view.findViewById<TextView>(R.id.shiftCostValueTextView).text =
                item.shiftCost.format()
            view.findViewById<TextView>(R.id.earnedTextView).text =
                formatPositiveMoney(item.earned)
        }
    }

    /**
     * Any nonzero amount is wrapped in period_positive_money. Zero is shown with only its plain
     * format.
     */
    private fun formatPositiveMoney(item: MoneyDto): String = if (item.amount != 0F) {
        context.resources.getString(R.string.period_positive_money, item.format())
    } else {
        item.format()
    }

    /**
     * Codes not listed here, DIVIDER_TYPE included, are inflated by the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        when (viewType) {
            PERIOD_SHIFT_TYPE -> ShiftViewHolder(
                LayoutInflater.from(context).inflate(R.layout.period_shifts_item, parent, false))
            // header items
            2 -> HeaderViewHolder(
                LayoutInflater.from(context).inflate(R.layout.period_common_header, parent, false))
            POINTS_TYPE -> PeriodPointsViewHolder(
                LayoutInflater.from(context).inflate(R.layout.period_common_points2, parent, false))
            NO_PAYMENTS -> NoPaymentsViewHolder(
                LayoutInflater.from(context).inflate(R.layout.period_payment_no_data, parent, false))
            else -> super.onCreateViewHolder(parent, viewType)
        }

    /**
     * Each cast relies on getItemViewType having returned the code that built this holder. An item
     * of another class throws ClassCastException.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) = when (holder) {
        is ShiftViewHolder -> holder.onBind(items[position] as ShiftDto)
        is PeriodPointsViewHolder -> holder.onBind(items[position] as PeriodPoints)
        is HeaderViewHolder -> holder.onBind(items[position] as Header)
        is NoPaymentsViewHolder -> holder.onBind(items[position] as NoPayments)
        else -> super.onBindViewHolder(holder, position)
    }

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ShiftDto -> PERIOD_SHIFT_TYPE
        is Header -> 2
        is Int -> DIVIDER_TYPE
        is PeriodPoints -> POINTS_TYPE
        is NoPayments -> NO_PAYMENTS
        else -> super.getItemViewType(position)
    }

    /**
     * Each code must differ from the others and from the header's 2, because the view type alone
     * chooses the holder.
     */
    companion object {
        const val PERIOD_SHIFT_TYPE = 10
        const val DIVIDER_TYPE = 15
        const val POINTS_TYPE = 66
        const val NO_PAYMENTS = 110
    }
}
