/*
 * Shows the details of an externally earned period. It reads the period from the navigation
 * arguments, builds an ordered list of row objects and hands that list to
 * PeriodExternalEarnedAdapter on the recycler view. The rows appear in the order they are added: a
 * header with the month and profit, an info message, a calculations heading and the earned amount.
 * When deductions exist, a deductions header, each deduction and a footer follow.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import ru.pelraro.payday.dto.PeriodExternalEarnedDetails
import ru.pelraro.payday.ext.formatSigned
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.periods.adapter.PeriodExternalEarnedAdapter
import ru.pelraro.payday.ui.periods.dto.CountInfoHolder
import ru.pelraro.payday.ui.periods.dto.DeductionFooter
import ru.pelraro.payday.ui.periods.dto.DeductionHeader
import ru.pelraro.payday.ui.periods.dto.Header
import ru.pelraro.payday.ui.periods.dto.HeaderSingle
import ru.pelraro.payday.ui.periods.dto.MoneyPrefix
import ru.pelraro.payday.ui.periods.dto.TitleHolder

class PeriodExternalEarnedFragment : PeriodBaseFragment() {
    /**
     * Arguments are read lazily on first use, and asDialog reads them too, since the base class
     * asks for it during theme and layout selection.
     */
    private val args: PeriodExternalEarnedFragmentArgs by navArgs()
    private lateinit var periodExternalEarnedAdapter: PeriodExternalEarnedAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val items = arrayListOf<Any>()
        val monthLabel =
            getString(
                R.string.period_external_earned_per_month_label,
                SimpleDateFormat("LLLL", Locale("ru")).format(args.period.dateStart),
            )
        val profit = args.period.profit
        // Only a strictly positive amount is marked POSITIVE. A profit of 0f or -150f both get
        // NEUTRAL.
        val profitPrefix = when {
            args.period.profit.amount > 0f -> MoneyPrefix.POSITIVE
            else -> MoneyPrefix.NEUTRAL
        }
        val title = getString(R.string.period_external_earned_info_title)
        items.add(Header(monthLabel, profit, profitPrefix, title))
        items.add(
            CountInfoHolder(
                getString(
                    R.string.period_external_earned_info_message,
                ),
            ),
        )
        items.add(HeaderSingle(getString(R.string.period_shifts_calculations)))
        items.add(
            TitleHolder(
                amount(args.period.details),
                getString(R.string.period_external_earned_payroll_label),
                R.drawable.salary_limited,
            ),
        )

        // An empty deduction list adds neither a header nor a footer, so no empty deductions
        // section appears. Otherwise the deduction objects themselves are added between the header
        // and the footer.
        if (args.period.deductions.list.isNotEmpty()) {
            items.add(
                DeductionHeader(
                    getString(R.string.period_shifts_deductions_title),
                    args.period.deductions.total,
                ),
            )
            args.period.deductions.list.forEach {
                items.add(it)
            }
            items.add(DeductionFooter())
        }

        // The layout manager is set before the adapter. Both are set on the recyclerView found in
        // the layout that the base class inflated.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        periodExternalEarnedAdapter = PeriodExternalEarnedAdapter(items, requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = periodExternalEarnedAdapter
    }

    /**
     * The earned value is shown with an explicit sign through formatSigned.
     */
    private fun amount(detail: PeriodExternalEarnedDetails) = detail.earned.formatSigned()

    /**
     * Supplies the navigation flag that drives the base class's choice of layout, theme and
     * toolbar.
     */
    override fun asDialog(): Boolean = args.asDialog
}
