/*
 * Builds the detail screen for a shift-based pay period and shows it in a vertical RecyclerView.
 * The rows go in display order: a header with the month and profit, each shift, optional points,
 * an optional deductions block, and a placeholder when nothing follows the header. The assembled
 * list is handed to PeriodShiftsAdapter, which draws each row according to its type.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.periods.adapter.PeriodShiftsAdapter
import ru.pelraro.payday.ui.periods.dto.DeductionFooter
import ru.pelraro.payday.ui.periods.dto.DeductionHeader
import ru.pelraro.payday.ui.periods.dto.Header
import ru.pelraro.payday.ui.periods.dto.MoneyPrefix
import ru.pelraro.payday.ui.periods.dto.NoPayments
import ru.pelraro.payday.ui.periods.dto.NoPaymentsType

class PeriodShiftsFragment : PeriodBaseFragment() {

    private val args by navArgs<PeriodShiftsFragmentArgs>()

    override fun asDialog(): Boolean {
        return args.asDialog
    }

    private lateinit var periodShiftsAdapter: PeriodShiftsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Mixed row types share one list; insertion order is the on-screen order.
        val items: ArrayList<Any> = arrayListOf()
        items.add(
            Header(
                requireContext().getString(
                    R.string.period_shifts_earned_title_v2,
                    getMonthName(args.period.dateStart)
                ),
                args.period.profit,
                MoneyPrefix.POSITIVE
            )
        )

        // Each shift is added unchanged as its own row.
        args.period.details.shifts.forEach { item ->
            items.add(item)
        }

        // Points add a row only when they are non-null.
        args.period.points?.let {
            items.add(it)
        }

        // The deductions block is added only for a non-empty list: a header with the total, one
        // row per deduction, then a footer.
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

        // Only the header was added: show the empty-period placeholder
        if (items.size == 1) {
            // For example, with no shifts, null points and no deductions the size is 1, so a
            // FOR_PERIOD placeholder is appended and the list ends with two rows.
            items.add(
                NoPayments(
                    NoPaymentsType.FOR_PERIOD
                )
            )
        }

        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(
                this@PeriodShiftsFragment.context,
                RecyclerView.VERTICAL,
                false
            )
            // The lateinit field is assigned here on every view creation, so it is only valid
            // after onViewCreated.
            periodShiftsAdapter = PeriodShiftsAdapter(
                items,
                requireContext()
            )

            adapter = periodShiftsAdapter
        }
    }
}
