/*
 * Shows salary periods in a RecyclerView as cards, with a separate layout for items whose
 * paidToday() is true. Each bind styles a card from the period's state and from the adapter-wide
 * hideMoney flag. Whether the list holds one item, or starts with a paid-today item, decides
 * between full-width and default sizing. For an active period with animation on, the regular
 * holder runs a coroutine that every two seconds adds the earnings since midnight to the residue
 * and posts the text to the UI thread. Card taps go to the SalaryPeriodActionsListener.
 */
package ru.pelraro.payday.ui.salary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.robinhood.ticker.TickerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.pelraro.payday.dto.Currency
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.PeriodInfo
import ru.pelraro.payday.dto.PeriodRegular
import ru.pelraro.payday.dto.PeriodState
import ru.pelraro.payday.dto.PeriodType
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.ext.setTextAppearance
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.home.HomeActivity

import timber.log.Timber

/**
 * items is cleared and refilled in place by setItems, so the caller's list passed here changes
 * with it. hideMoney, animateBalance and activePeriod are read at bind time, not when they are
 * set.
 */
class SalaryPeriodsAdapter(
    private val items: ArrayList<PeriodInfo>,
    private val context: Context,
    private var hideMoney: Boolean = false,
    private var animateBalance: Boolean = false,
    private var activePeriod: PeriodRegular? = null,
    private val listener: SalaryPeriodActionsListener
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder accepts only these two.
     */
    companion object {
        const val PERIOD_TYPE = 2
        const val PERIOD_PAID_TODAY_TYPE = 4
    }

    /**
     * Any other viewType throws, so getItemViewType and this switch must stay in step.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            PERIOD_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.salary_period_info_item, parent, false)
                PeriodInfoViewHolder(view)
            }
            PERIOD_PAID_TODAY_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.salary_period_paid_today_info_item, parent, false)
                PeriodPaidTodayInfoViewHolder(view)
            }
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    /**
     * Dispatches by holder class; a holder of neither class is left unbound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is PeriodInfoViewHolder)
            holder.onBind(items[position])
        else if (holder is PeriodPaidTodayInfoViewHolder)
            holder.onBind(items[position])

    }

    /**
     * Paid-today items get their own layout; every other item, whatever its state, uses the
     * regular period card.
     */
    override fun getItemViewType(position: Int): Int = when(items[position].paidToday()) {
        true -> PERIOD_PAID_TODAY_TYPE
        else -> PERIOD_TYPE
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only stores the period without notifying, so cards already on screen keep their old
     * per-second rate until they are bound again.
     */
    fun setActivePeriod(periodRegular: PeriodRegular?) {
        activePeriod = periodRegular
    }

    /**
     * Holder for regular periods; it owns at most one balance timer, tied to the view's attach
     * state.
     */
    inner class PeriodInfoViewHolder(val view: View) : BaseViewHolder<PeriodInfo>(view) {

        /**
         * Captured once from the freshly inflated layout, so a recycled holder can return to
         * default sizing after a full-width bind changed it.
         */
        private val defaultCardWidth = view.findViewById<MaterialCardView>(R.id.cardView).layoutParams.width
        private val defaultTitleTextSize = view.findViewById<TickerView>(R.id.titleTicker).textSize
        private val defaultTitleTypeface = view.findViewById<TickerView>(R.id.titleTicker).typeface

        override fun onBind(item: PeriodInfo) {
            val active = item.state == PeriodState.ACTIVE
            // Runs first so any timer left from the previous item bound to this recycled holder is
            // cancelled before the new styling is applied.
            updateBalance(item, active)

            setTextSizes()
            setTextColors(active)
            setTextValues(item)
            setCardViewSize()

            view.findViewById<ImageView>(R.id.periodImage)
                .setImageResource(getPeriodBackground(active))

            view.findViewById<MaterialCardView>(R.id.cardView)
                .setCardBackgroundColor(
                    ContextCompat.getColor(
                        context, getPeriodCardBackgroundColor(active)
                    )
                )

            // Replaced on every bind, so a tap always reports the item currently shown.
            view.findViewById<MaterialCardView>(R.id.cardView).setOnClickListener{
                listener.onPeriodSelected(item)
            }
        }

        /**
         * The drawable variant follows the same full-width rule as the card width and the title
         * style.
         */
        private fun getPeriodBackground(active: Boolean): Int {
            return when {
                active -> {
                    if (widthMatchParent()) R.drawable.salary_period_active else R.drawable.salary_period_active_small
                }
                else -> {
                    if (widthMatchParent()) R.drawable.salary_period_inactive else R.drawable.salary_period_inactive_small
                }
            }
        }

        private fun getPeriodCardBackgroundColor(active: Boolean): Int {
            return when {
                active -> {
                    ru.pelraro.payday.R.color.colorBrandBlue
                }
                else -> {
                    ru.pelraro.payday.R.color.colorBackgroundSecondary
                }
            }
        }

        /**
         * Three cases, in priority order: hidden money shows a placeholder, an active period with
         * animation on starts the ticking balance, and anything else shows the static residue.
         */
        private fun updateBalance(
            item: PeriodInfo,
            active: Boolean
        ) {
            // Clearing timerPeriod as well keeps the attach listener from restarting a timer for
            // an item this holder no longer shows.
            timer?.cancel()
            timerPeriod = null
            when {
                hideMoney -> {
                    view.findViewById<TickerView>(R.id.titleTicker).text =
                        context.resources.getString(R.string.payment_hidden_value)
                }
                active && animateBalance -> {
                    getPennyPerSecondAndUpdateBalance(item)
                }
                else -> {
                    view.findViewById<TickerView>(R.id.titleTicker).text = item.residue.format()
                }
            }
        }

        /**
         * The rate is the active period's salary spread over the days in the month of this
         * period's start. For example, a salary of 2,592,000 over 30 days gives 86,400 per day,
         * 3,600 per hour, 60 per minute and 1 per second.
         */
        private fun getPennyPerSecondAndUpdateBalance(periodInfo: PeriodInfo) {
            val myCalendar = Calendar.getInstance()
            myCalendar.time = periodInfo.dateStart

            val daysInMonth = myCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // When there is no active period or salary, the rate keeps its previous value, which
            // is null before the first computation and counts as 0 in updateBalance.
            activePeriod?.details?.salary?.amount?.let {
                    val earnPerDayInPenny = it / daysInMonth
                    val earnPerHourInPenny = earnPerDayInPenny / 24
                    val earnPerMinuteInPenny = earnPerHourInPenny / 60
                    earnPerSecondInPenny = earnPerMinuteInPenny / 60f
                }

            Timber.d("days in month = $daysInMonth, earnPerSecondInPenny = $earnPerSecondInPenny")
            // timerPeriod is set before the timer starts so a later detach and reattach can resume
            // the same period.
            timerPeriod = periodInfo
            timer = startTimer(periodInfo)
        }

        private var earnPerSecondInPenny: Float? = null

        // The running timer of this holder, cancelled on each bind so only one runs
        private var timer: Job? = null

        // The period the timer runs for, so it can resume when the view is attached again
        private var timerPeriod: PeriodInfo? = null

        /**
         * Detaching stops the loop while keeping timerPeriod. Reattaching starts a new loop only
         * if none is running, so at most one loop updates this view.
         */
        init {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    timerPeriod?.let { if (timer?.isActive != true) timer = startTimer(it) }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    timer?.cancel()
                }
            })
        }

        // Refreshes the animated balance every two seconds
        private fun startTimer(periodInfo: PeriodInfo) = CoroutineScope(Dispatchers.IO).launch {
            // The loop has no exit; it ends only when the job is cancelled, which takes effect at
            // the delay call.
            while (true) {
                updateBalance(periodInfo)
                delay(2000)
            }
        }

        /**
         * Runs on the IO dispatcher from the timer loop, so the view write is posted to the UI
         * thread.
         */
        fun updateBalance(periodInfo: PeriodInfo) {
            val secInDay = getSecondsFromDayStart()
            // Earnings since local midnight are added on top of the residue. At 10:00 with a rate
            // of 1 per second, 36,000 is added.
            val balance = secInDay * (earnPerSecondInPenny ?: 0f) + periodInfo.residue.amount
            val balanceStr =
                MoneyDto(amount = balance, currency = Currency.RUB).format(addPlusPrefix = true)
            (context as? HomeActivity)?.runOnUiThread {
                view.findViewById<TickerView>(R.id.titleTicker).text = balanceStr
            }
        }

        /**
         * Sets today's hour, minute and second to zero and measures the elapsed time from that
         * point to now.
         */
        private fun getSecondsFromDayStart(): Long {
            val currentTime = Date()
            val calendar = Calendar.getInstance()
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.SECOND] = 0
            val startTime = calendar.time
            // Integer division truncates to whole seconds; at 01:30:15.700 the result is 5,415.
            return (currentTime.time - startTime.time) / 1000
        }

        /**
         * External periods always get the external subtitle. Otherwise, an advance date still in
         * the future shows only the month, while an advance date in the past or absent also shows
         * the salary date as dd.MM. The footer text depends on the state, with separate strings
         * for external periods.
         */
        private fun setTextValues(item: PeriodInfo) {
            val currentDate = Date()
            val subtitleText = when (item.periodType) {
                PeriodType.EXTERNAL -> {
                    context.getString(
                        R.string.salary_header_subtitle_external_type,
                        getMonthName(item.dateStart)
                    )
                }
                else -> {
                    when {
                        item.advancePaymentDate != null -> {
                            when {
                                item.advancePaymentDate!!.after(currentDate) -> {
                                    context.getString(
                                        R.string.salary_period_subtitle_advance_in_future,
                                        getMonthName(item.dateStart)
                                    )
                                }
                                else -> {
                                    context.getString(
                                        R.string.salary_period_subtitle_advance_in_past,
                                        getMonthName(item.dateStart),
                                        getDayAndMonthNumberName(item.salaryDate)
                                    )
                                }
                            }
                        }
                        else -> {
                            context.getString(
                                R.string.salary_period_subtitle_advance_in_past,
                                getMonthName(item.dateStart),
                                getDayAndMonthNumberName(item.salaryDate)
                            )
                        }
                    }
                }
            }
            view.findViewById<TextView>(R.id.subtitle).text = subtitleText

            // Only the active footer includes a date, the close date; states not listed get an
            // empty footer.
            view.findViewById<TextView>(R.id.footer).text = when (item.state) {
                PeriodState.ACTIVE -> context.resources.getString(
                    when (item.periodType) {
                        PeriodType.EXTERNAL -> R.string.salary_period_footer_active_external
                        else -> R.string.salary_period_footer_active
                    },
                    getDayAndMonthNumberName(item.dateClose)
                )
                PeriodState.CLOSED_AND_NOT_PAID -> context.resources.getString(
                    when (item.periodType) {
                        PeriodType.EXTERNAL -> R.string.salary_period_footer_closed_external
                        else -> R.string.salary_period_footer_closed
                    }
                )
                PeriodState.INACTIVE_AND_NOT_CLOSED -> context.resources.getString(
                    when (item.periodType) {
                        PeriodType.EXTERNAL -> R.string.salary_period_footer_inactive_external
                        else -> R.string.salary_period_footer_inactive
                    }
                )
                else -> ""
            }
        }

        /**
         * Both branches must stay, because a recycled holder otherwise keeps the bold 28
         * appearance from an earlier full-width bind.
         */
        private fun setTextSizes() {
            if (widthMatchParent()) {
                view.findViewById<TickerView>(R.id.titleTicker)
                    .setTextAppearance(ru.pelraro.payday.R.style.TextAppearance_MyTheme_Headline4_Bold_28)
            } else {
                view.findViewById<TickerView>(R.id.titleTicker).textSize = defaultTitleTextSize
                view.findViewById<TickerView>(R.id.titleTicker).typeface = defaultTitleTypeface
            }
        }

        /**
         * The layout params are assigned back to the card so the new width takes effect.
         */
        private fun setCardViewSize() {
            val params: ViewGroup.LayoutParams =
                view.findViewById<MaterialCardView>(R.id.cardView)
                    .layoutParams
            params.width = if (widthMatchParent()) ViewGroup.LayoutParams.MATCH_PARENT else defaultCardWidth
            view.findViewById<MaterialCardView>(R.id.cardView).layoutParams = params
        }

        /**
         * Active cards use white for all three texts; inactive cards use the primary colour for
         * the title and the secondary colour for subtitle and footer.
         */
        private fun setTextColors(active: Boolean) {
            view.findViewById<TickerView>(R.id.titleTicker).setTextColor(
                ContextCompat.getColor(
                    context, when {
                        active -> {
                            ru.pelraro.payday.R.color.white
                        }
                        else -> {
                            ru.pelraro.payday.R.color.colorPrimary
                        }
                    }
                )
            )

            val subtitleFooterTextColor = ContextCompat.getColor(
                context,
                when {
                    !active -> {
                        ru.pelraro.payday.R.color.colorSecondary
                    }
                    else -> {
                        ru.pelraro.payday.R.color.white
                    }
                }
            )
            view.findViewById<TextView>(R.id.subtitle).setTextColor(subtitleFooterTextColor)
            view.findViewById<TextView>(R.id.footer).setTextColor(subtitleFooterTextColor)
        }
    }

    /**
     * Holder for periods paid today. It has no timer and shows the amount for today instead of the
     * residue.
     */
    inner class PeriodPaidTodayInfoViewHolder(val view: View): BaseViewHolder<PeriodInfo>(view) {

        override fun onBind(item: PeriodInfo) {
            updatePaidAmount(item)

            view.findViewById<TextView>(R.id.subtitle).text = context.getString(
                R.string.period_state_paid_today, getMonthName(item.dateStart)
            )

            view.findViewById<MaterialCardView>(R.id.cardView).setOnClickListener{
                listener.onPeriodSelected(item)
            }
        }

        /**
         * Shows the placeholder when money is hidden, or an empty title when there is no payroll
         * amount for today.
         */
        private fun updatePaidAmount(item: PeriodInfo) {
            view.findViewById<TextView>(R.id.title).text = when {
                hideMoney -> {
                    context.resources.getString(R.string.payment_hidden_value)
                }
                else -> { item.payrollForToday?.amount?.format() ?: "" }
            }
        }
    }

    /**
     * "LLLL" is the standalone full month name, formatted in Russian.
     */
    private fun getMonthName(date: Date): String {
        val sdf = SimpleDateFormat("LLLL", Locale("ru"))
        val monthName = sdf.format(date)
        return monthName
    }

    private fun getDayAndMonthNumberName(date: Date): String {
        val sdf = SimpleDateFormat("dd.MM", Locale("ru"))
        val monthName = sdf.format(date)
        return monthName
    }

    /**
     * True for a single-item list, or when the first item is paid today; an empty list gives
     * false.
     */
    private fun widthMatchParent(): Boolean {
        return items.size == 1 || (items.isNotEmpty() && items.first().paidToday())
    }

    /**
     * The full rebind re-runs onBind on visible holders, which cancels and restarts their balance
     * timers.
     */
    fun setItems(list: List<PeriodInfo>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Each holder reads hideMoney during onBind, so a full rebind is needed for visible cards to
     * switch.
     */
    fun showMoney() {
        hideMoney = false
        notifyDataSetChanged()
    }

    fun hideMoney() {
        hideMoney = true
        notifyDataSetChanged()
    }
}
