/*
 * Builds the detail screen for a salary-based pay period from the navigation arguments and shows
 * it in a vertical RecyclerView. onViewCreated assembles a list of rows of mixed types in display
 * order: a header with the month and profit, then salary, work days, pay per day, an explanatory
 * text, the earned amount and, if present, a deductions block. The list goes to
 * PeriodRegularAdapter, which chooses how to draw each row. formatPositiveMoney decides whether a
 * money value gets the positive-money wrapper.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.periods.adapter.PeriodRegularAdapter
import ru.pelraro.payday.ui.periods.dto.DeductionFooter
import ru.pelraro.payday.ui.periods.dto.DeductionHeader
import ru.pelraro.payday.ui.periods.dto.Header
import ru.pelraro.payday.ui.periods.dto.MoneyPrefix
import ru.pelraro.payday.ui.periods.dto.TitleHolder

class PeriodRegularFragment : PeriodBaseFragment() {

    /**
     * Read lazily from the fragment's arguments through PeriodRegularFragmentArgs.fromBundle, so a
     * missing period or asDialog fails on first access rather than at creation.
     */
    private val args by navArgs<PeriodRegularFragmentArgs>()

    /**
     * Passes the asDialog navigation flag on to PeriodBaseFragment.
     */
    override fun asDialog(): Boolean {
        return args.asDialog
    }

    private lateinit var periodRegularAdapter: PeriodRegularAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Typed as Any because the adapter receives Header, TitleHolder, plain String, deduction
        // items and DeductionFooter rows; insertion order is the on-screen order.
        val items: ArrayList<Any> = arrayListOf()

        items.add(
            Header(
                requireContext().getString(
                    R.string.period_shifts_earned_title_v2,
                    getMonthName(args.period.dateStart)
                ),
                args.period.profit,
                MoneyPrefix.POSITIVE,
                getString(R.string.period_regular_calculations)
            )
        )

        items.add(
            TitleHolder(
                args.period.details.salary.format(),
                getString(R.string.period_regular_item_salary),
                if (args.period.details.limited) R.drawable.salary_limited else null
            )
        )

        // In each getQuantityString call the count is used twice: once to choose the plural form
        // and once to fill the placeholder.
        items.add(
            TitleHolder(
                resources.getQuantityString(
                    R.plurals.period_regular_item_work_days_passed,
                    args.period.details.workDaysPassed,
                    args.period.details.workDaysPassed
                ),
                resources.getQuantityString(
                    R.plurals.period_regular_item_work_days,
                    args.period.details.workDaysTotal,
                    args.period.details.workDaysTotal
                )
            )
        )

        items.add(
            TitleHolder(
                args.period.details.earnedPerDay.format(),
                getString(R.string.period_regular_item_earned_per_day)
            )
        )

        // A bare String row, which the adapter tells apart from TitleHolder rows by its type.
        items.add(
            getString(R.string.period_regular_calculations_how)
        )

        // The earned amount goes through formatPositiveMoney, and its subtitle is pluralised by
        // workDaysPassed.
        items.add(
            TitleHolder(
                args.period.earned.formatPositiveMoney(),
                resources.getQuantityString(
                    R.plurals.period_regular_item_calculation_subtitle,
                    args.period.details.workDaysPassed,
                    args.period.details.workDaysPassed
                )
            )
        )

        // With an empty deductions list none of the three block rows are added; otherwise the
        // header carries the total, each deduction follows as its own row, and a footer closes the
        // block.
        if (args.period.deductions.list.isNotEmpty()) {
            items.add(
                DeductionHeader(
                    getString(R.string.period_shifts_deductions_title),
                    args.period.deductions.total
                )
            )
            args.period.deductions.list.forEach { item ->
                items.add(item)
            }
            items.add(DeductionFooter())
        }

        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Vertical layout, not reversed, so rows appear top to bottom in the order they were
            // added.
            layoutManager = LinearLayoutManager(
                this@PeriodRegularFragment.context,
                RecyclerView.VERTICAL,
                false
            )
            // The lateinit field is assigned here each time the view is created, so it must not be
            // read before onViewCreated runs.
            periodRegularAdapter = PeriodRegularAdapter(
                items,
                requireContext()
            )

            adapter = periodRegularAdapter
        }
    }

    /**
     * Any non-zero amount, including a negative one, is wrapped in period_positive_money. With
     * amount 0f, only the plain format() output is returned, so zero never gets the wrapper.
     */
    private fun MoneyDto.formatPositiveMoney(): String {
        return if (amount != 0f) requireContext().resources.getString(
            R.string.period_positive_money,
            format()
        ) else format()
    }
}
