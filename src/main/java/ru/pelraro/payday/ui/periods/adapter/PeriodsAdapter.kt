/*
 * Shows a mixed list of pay-period data in a RecyclerView: a balance header, period rows of
 * several kinds, payment rows, a footer and a "no periods" placeholder. getItemViewType maps each
 * item's runtime class to a view-type constant, onCreateViewHolder inflates the layout for that
 * constant, and onBindViewHolder casts the item back to the class its holder expects, so these
 * three methods must stay in step. The inner view holders share the adapter's context, listener
 * and money and date helpers. setItems refills the list given to the constructor in place and
 * redraws every row.
 */
package ru.pelraro.payday.ui.periods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.Period
import ru.pelraro.payday.dto.PeriodExternal
import ru.pelraro.payday.dto.PeriodExternalEarned
import ru.pelraro.payday.dto.PeriodRegular
import ru.pelraro.payday.dto.PeriodShifts
import ru.pelraro.payday.dto.PeriodState
import ru.pelraro.payday.dto.PeriodType
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.ext.formatSigned
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.periods.dto.BalanceValue
import ru.pelraro.payday.ui.periods.dto.BalanceValueForDate
import ru.pelraro.payday.ui.periods.dto.PaymentContainer

/**
 * Items are held as Any and shown in list order; their classes alone decide which row each one
 * becomes.
 */
internal class PeriodsAdapter(
    private val items: ArrayList<Any>,
    private val context: Context,
    private val listener: PeriodsActionsListener
) : RecyclerView.Adapter<BaseViewHolder<*>>() {
    /**
     * The values only need to be distinct. They are produced by getItemViewType and consumed by
     * onCreateViewHolder, so a new type needs a branch in both.
     */
    companion object {
        const val HEADER_TYPE = 1
        const val PERIOD_SHIFTS_TYPE = 2
        const val PERIOD_REGULAR_TYPE = 3
        const val PAYMENT_CONTAINER_TYPE = 4
        const val FOOTER_TYPE = 5
        const val NO_PERIODS_TYPE = 6
        const val PERIOD_EXTERNAL_TYPE = 10
        const val PERIOD_EXTERNAL_EARNED_TYPE = 11
    }

    /**
     * Six of the eight types inflate the same period_item layout, so their holders all write to
     * titleTextView and subtitleTextView. A viewType not listed here throws, which happens only if
     * getItemViewType returns a constant that has no branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            HEADER_TYPE -> HeaderViewHolder(LayoutInflater.from(context).inflate(
                R.layout.period_header, parent, false))
            PERIOD_SHIFTS_TYPE -> PeriodShiftsViewHolder(LayoutInflater.from(context).inflate(
                R.layout.period_item, parent, false))
            PERIOD_REGULAR_TYPE -> PeriodRegularViewHolder(LayoutInflater.from(context).inflate(
                R.layout.period_item, parent, false))
            PERIOD_EXTERNAL_TYPE -> PeriodExternalViewHolder(LayoutInflater.from(context).inflate(
                R.layout.period_item, parent, false))
            PERIOD_EXTERNAL_EARNED_TYPE -> PeriodExternalEarnedViewHolder(LayoutInflater.from(context).inflate(
                R.layout.period_item, parent, false))
            PAYMENT_CONTAINER_TYPE -> PaymentContainerViewHolder(LayoutInflater.from(context).inflate(
                R.layout.period_item, parent, false))
            FOOTER_TYPE -> FooterViewHolder(LayoutInflater.from(context).inflate(
                R.layout.period_item, parent, false))
            NO_PERIODS_TYPE -> NoPeriodsViewHolder(LayoutInflater.from(context).inflate(
                R.layout.period_no_active_list, parent, false))
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Dispatches on the holder's class, not on the view type. Each cast holds because the holder
     * was created from the view type that getItemViewType chose for this same item's class.
     * NoPeriodsViewHolder has no branch, so nothing is bound for the placeholder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.onBind(items[position] as BalanceValueForDate)
            is PeriodShiftsViewHolder -> holder.onBind(items[position] as PeriodShifts)
            is PeriodRegularViewHolder -> holder.onBind(items[position] as PeriodRegular)
            is PeriodExternalViewHolder -> holder.onBind(items[position] as PeriodExternal)
            is PeriodExternalEarnedViewHolder -> holder.onBind(items[position] as PeriodExternalEarned)
            is FooterViewHolder -> holder.onBind(items[position] as BalanceValue)
            is PaymentContainerViewHolder -> holder.onBind(items[position] as PaymentContainer)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any class not matched above becomes FOOTER_TYPE. onBindViewHolder then casts that item to
     * BalanceValue, so every footer item must be a BalanceValue.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is BalanceValueForDate -> HEADER_TYPE
            is PeriodShifts -> PERIOD_SHIFTS_TYPE
            is PeriodRegular -> PERIOD_REGULAR_TYPE
            is PeriodExternal -> PERIOD_EXTERNAL_TYPE
            is PeriodExternalEarned -> PERIOD_EXTERNAL_EARNED_TYPE
            is PaymentContainer -> PAYMENT_CONTAINER_TYPE
            // a Boolean item stands for the "no periods" placeholder
            is Boolean -> NO_PERIODS_TYPE
            else -> FOOTER_TYPE
        }
    }

    /**
     * The list is cleared and refilled rather than replaced, so the constructor's ArrayList is the
     * one that changes. notifyDataSetChanged makes every visible row rebind, with no per-item
     * animations.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * A nonzero amount is passed as the argument of the period_negative_money template. An amount
     * of exactly 0f is shown as the bare formatted value, so zero gets no sign decoration.
     */
    private fun formatNegativeMoney(item: MoneyDto): String {
        return if (item.amount != 0f) context.resources.getString(R.string.period_negative_money, item.format())
            else item.format()
    }

    /**
     * Same rule as formatNegativeMoney but with the period_positive_money template: zero stays
     * bare, and any other amount is wrapped.
     */
    private fun formatPositiveMoney(item: MoneyDto): String {
        return if (item.amount != 0f) context.resources.getString(R.string.period_positive_money, item.format())
            else item.format()
    }

    /**
     * Calendar.MONTH is zero-based, with January as 0, so it indexes the months array directly. A
     * date in March reads index 2, which means the array needs twelve entries in calendar order.
     * The result is lower-cased with the device locale so it can sit mid-sentence.
     */
    private fun getMonthName(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return context.resources.getStringArray(R.array.months)[calendar.get(Calendar.MONTH)].toLowerCase(Locale.getDefault())
    }

    /**
     * Binds the top header, which shows the balance, an optional description, a subtitle and an
     * info block, all derived from the item's period.
     */
    internal inner class HeaderViewHolder(val view: View) : BaseViewHolder<BalanceValueForDate>(view) {
        override fun onBind(item: BalanceValueForDate) {
            // The balance is written first and may be overwritten just below for paid periods.
            view.findViewById<TextView>(R.id.balanceTextView).text = item.balance.format()

            val period = item.period
            // && binds tighter than ||, so this holds for CLOSED_AND_PAID of any type, or for
            // CLOSED_AND_PAID_TODAY only when the type is EXTERNAL.
            if (period is Period &&
                (period.state == PeriodState.CLOSED_AND_PAID ||
                    period.periodType == PeriodType.EXTERNAL &&
                    period.state == PeriodState.CLOSED_AND_PAID_TODAY)) {
                // For those paid periods the header shows the start month and year instead of a
                // balance. LLLL is the standalone Russian month name, the year follows, and the
                // pattern adds a literal suffix. capitalize upper-cases the first letter of the
                // month.
                view.findViewById<TextView>(R.id.balanceTextView).text =
                    SimpleDateFormat("LLLL yyyy г.", Locale("ru"))
                        .format(period.dateStart).capitalize()
            }
            // Visibility is set both ways on every bind, so a recycled header never keeps a
            // previous item's state.
            view.findViewById<TextView>(R.id.description).visibility =
                if (item.hideDescription) View.GONE else View.VISIBLE
            renderSubtitle(item)
            renderInfoMessageAndIcon(item)
        }

        /**
         * Builds the subtitle from the period's state and type. A period that is not a Period gets
         * one fixed generic text.
         */
        private fun renderSubtitle(item: BalanceValueForDate) {
            val dateText: String
            val period = item.period

            if (period is Period) {
                dateText = when (period.state) {
                    PeriodState.ACTIVE ->
                        when {
                            period.periodType == PeriodType.EXTERNAL -> context.getString(R.string.period_header_subtitle_external,
                                getMonthName(period.dateStart))

                            period.periodType == PeriodType.EXTERNAL_EARNED -> context.getString(R.string.period_header_subtitle_external_earned,
                                getMonthName(period.dateStart))

                            // The future-advance text is used only when an advance date exists and
                            // is later than the current time. A null advance date, or one that has
                            // passed, falls to the else branch, which also names the salary date.
                            period.advancePaymentDate != null &&
                                period.advancePaymentDate!!.after(Date()) ->
                                context.getString(R.string.period_header_subtitle_advance_in_future,
                                    getMonthName(period.dateStart))

                            else ->
                                context.getString(R.string.period_header_subtitle_advance_in_past,
                                    getMonthName(period.dateStart),
                                    getDayAndMonthNumberName(period.salaryDate))
                        }

                    // EXTERNAL_EARNED is checked before the != EXTERNAL test. EXTERNAL_EARNED also
                    // differs from EXTERNAL, so it would otherwise get the generic inactive text.
                    PeriodState.INACTIVE_AND_NOT_CLOSED ->
                        when {
                            period.periodType == PeriodType.EXTERNAL_EARNED -> context.getString(R.string.period_header_subtitle_external_earned,
                                getMonthName(period.dateStart))

                            period.periodType != PeriodType.EXTERNAL -> context.getString(R.string.period_header_subtitle_inactive,
                                getMonthName(period.dateStart))

                            else ->
                                context.getString(R.string.period_header_subtitle_external,
                                    getMonthName(period.dateStart))
                        }

                    // Both branches pass the month and the salary date. The external string simply
                    // ignores the surplus argument if it has fewer placeholders, as String.format
                    // does.
                    PeriodState.CLOSED_AND_NOT_PAID ->
                        if (period.periodType != PeriodType.EXTERNAL)
                            context.getString(R.string.period_header_subtitle_closed,
                                getMonthName(period.dateStart),
                                getDayAndMonthNumberName(period.salaryDate))
                        else
                            context.getString(R.string.period_header_subtitle_external,
                                getMonthName(period.dateStart),
                                getDayAndMonthNumberName(period.salaryDate))

                    // Paid-today has text only for non-external periods. External periods in that
                    // state, CLOSED_AND_PAID, and any other state all get an empty string.
                    PeriodState.CLOSED_AND_PAID_TODAY ->
                        if (period.periodType != PeriodType.EXTERNAL)
                            context.getString(R.string.period_state_paid_today,
                                getMonthName(period.dateStart))
                        else ""

                    else -> ""
                }
                // The date line is hidden only for CLOSED_AND_PAID, whose header already shows the
                // month and year in place of the balance.
                view.findViewById<TextView>(R.id.dateTextView).visibility =
                    if (period.state == PeriodState.CLOSED_AND_PAID) View.GONE
                    else View.VISIBLE

            } else {
                dateText = context.getString(R.string.period_header_date_text_v2)
            }
            view.findViewById<TextView>(R.id.dateTextView).text = dateText
        }

        /**
         * The info block is made visible whenever there is a Period. It gets an icon and tooltip
         * for the active, inactive and closed-but-unpaid states, and is hidden for every other
         * state.
         */
        private fun renderInfoMessageAndIcon(item: BalanceValueForDate) {
            val period = item.period
            if (period is Period) {
                view.findViewById<ConstraintLayout>(R.id.infoConstraintLayout).visibility = View.VISIBLE
                when (period.state) {
                    PeriodState.ACTIVE -> {
                        view.findViewById<ImageView>(R.id.infoImageView)
                            .setImageResource(R.drawable.period_active)

                        // The active tooltip includes the period's close date as dd.MM. The
                        // external and regular variants take the same argument.
                        view.findViewById<TextView>(R.id.infoTextView)
                            .text = context.getString(if (period.periodType == PeriodType.EXTERNAL)
                                R.string.period_state_tooltip_active_external
                            else
                                R.string.period_state_tooltip_active,
                                getDayAndMonthNumberName(period.dateClose))
                    }
                    PeriodState.INACTIVE_AND_NOT_CLOSED -> {
                        view.findViewById<ImageView>(R.id.infoImageView)
                            .setImageResource(R.drawable.period_closed)

                        view.findViewById<TextView>(R.id.infoTextView)
                            .text = context.getString(if (period.periodType == PeriodType.EXTERNAL)
                                R.string.period_state_tooltip_inactive_external
                            else
                                R.string.period_state_tooltip_inactive)
                    }
                    PeriodState.CLOSED_AND_NOT_PAID -> {
                        view.findViewById<ImageView>(R.id.infoImageView)
                            .setImageResource(R.drawable.period_closed)

                        view.findViewById<TextView>(R.id.infoTextView)
                            .text = context.getString(if (period.periodType == PeriodType.EXTERNAL)
                                R.string.period_state_tooltip_closed_external
                            else
                                R.string.period_state_tooltip_closed)
                    }
                    else -> view.findViewById<ConstraintLayout>(R.id.infoConstraintLayout)
                        .visibility = View.GONE
                }
            }
        }

        /**
         * Formats the day and month as two digits each, separated by a dot, with no year. It uses
         * a Russian locale regardless of the device's setting.
         */
        private fun getDayAndMonthNumberName(date: Date): String {
            return SimpleDateFormat("dd.MM", Locale("ru")).format(date)
        }

    }

    /**
     * Shift-based periods always use the positive-money template, whatever their state. A tap
     * passes the bound item to the listener.
     */
    internal inner class PeriodShiftsViewHolder(val view: View) : BaseViewHolder<PeriodShifts>(view) {
        override fun onBind(item: PeriodShifts) {
            view.findViewById<TextView>(R.id.titleTextView).text = formatPositiveMoney(item.profit)
            view.findViewById<TextView>(R.id.subtitleTextView).text = context.getString(R.string.period_earned_title_short)
            view.setOnClickListener { listener.onPeriodShiftsSelected(item) }
        }
    }

    internal inner class PeriodRegularViewHolder(val view: View) : BaseViewHolder<PeriodRegular>(view) {
        override fun onBind(item: PeriodRegular) {
            // Paid periods show the plain amount. Unpaid ones get the positive-money template
            // unless the profit is zero.
            view.findViewById<TextView>(R.id.titleTextView).text =
                if (item.state.paid())
                    item.profit.format()
                else formatPositiveMoney(item.profit)

            view.findViewById<TextView>(R.id.subtitleTextView).text = context.getString(R.string.period_earned_title_short)
            view.setOnClickListener { listener.onPeriodRegularSelected(item) }
        }
    }

    internal inner class PeriodExternalViewHolder(val view: View) : BaseViewHolder<PeriodExternal>(view) {
        override fun onBind(item: PeriodExternal) {
            view.findViewById<TextView>(R.id.titleTextView).text =
                if (item.state.paid())
                    item.profit.format()
                else formatPositiveMoney(item.profit)

            // An unpaid external period names the date its balance counts from, as day, full
            // Russian month and year. A paid one shows a fixed label.
            view.findViewById<TextView>(R.id.subtitleTextView).text = if (item.state.paid())
                    context.getString(R.string.period_earned_title_short_for_external_paid)
                else
                    context.getString(R.string.period_earned_title_short_for_external_type,
                    SimpleDateFormat("dd MMMM yyyy", Locale("ru"))
                        .format(item.balanceFrom))
            view.setOnClickListener { listener.onPeriodExternalSelected(item) }
        }
    }

    internal inner class PeriodExternalEarnedViewHolder(val view: View) : BaseViewHolder<PeriodExternalEarned>(view) {
        override fun onBind(item: PeriodExternalEarned) {
            // The title uses formatSigned rather than the positive template and ignores the
            // period's state.
            view.findViewById<TextView>(R.id.titleTextView).text = item.profit.formatSigned()
            view.findViewById<TextView>(R.id.subtitleTextView).text = context.getString(R.string.period_external_earned_label)
            view.setOnClickListener { listener.onPeriodExternalEarnedSelected(item) }
        }
    }

    internal inner class FooterViewHolder(val view: View) : BaseViewHolder<BalanceValue>(view) {
        override fun onBind(item: BalanceValue) {
            // Shows the total still owed on loans that are not closed, through the negative-money
            // template. This row sets no click listener.
            view.findViewById<TextView>(R.id.titleTextView).text = formatNegativeMoney(item.notClosedLoans.leftToPayTotal)
            view.findViewById<TextView>(R.id.subtitleTextView).text = context.getString(R.string.period_footer_paid_by_text_v2)
        }
    }

    internal inner class PaymentContainerViewHolder(val view: View) : BaseViewHolder<PaymentContainer>(view) {
        override fun onBind(item: PaymentContainer) {
            // The amount comes from the container's root. It is shown plain once the owning period
            // is paid, and otherwise through the negative-money template. The subtitle is the
            // root's title as given.
            view.findViewById<TextView>(R.id.titleTextView).text =
                if (item.periodState.paid())
                    item.root.amount.format()
                else formatNegativeMoney(item.root.amount)

            view.findViewById<TextView>(R.id.subtitleTextView).text = item.root.title
            view.setOnClickListener { listener.onPaymentContainerSelected(item) }
        }
    }

    /**
     * This holder is not inner because it needs neither context nor listener. Its layout is
     * static, so binding does nothing.
     */
    internal class NoPeriodsViewHolder(val view: View) : BaseViewHolder<Boolean>(view) {
        override fun onBind(item: Boolean) {}
    }
}
