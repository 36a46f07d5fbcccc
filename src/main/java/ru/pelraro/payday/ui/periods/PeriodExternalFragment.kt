/*
 * Shows an external period's earnings as a list: first a header with a title and the profit, then
 * one row for each earned detail. onViewCreated builds these rows from the navigation arguments
 * and hands them to a PeriodExternalAdapter on the screen's RecyclerView. asDialog passes the
 * argument's flag on to PeriodBaseFragment.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import ru.pelraro.payday.dto.PeriodExternalDetail
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.periods.adapter.PeriodExternalAdapter
import ru.pelraro.payday.ui.periods.dto.Header
import ru.pelraro.payday.ui.periods.dto.MoneyPrefix
import ru.pelraro.payday.ui.periods.dto.TitleHolder

class PeriodExternalFragment : PeriodBaseFragment() {
  private val args: PeriodExternalFragmentArgs by navArgs()
  private lateinit var periodExternalAdapter: PeriodExternalAdapter

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val list = arrayListOf<Any>()

    // A paid period is titled by the month name that getMonthName gives for balanceFrom. Any other
    // period is titled by balanceFrom formatted as day and full month name in the Russian locale.
    val period = if(args.period.state.paid()) {
      requireContext().getString(R.string.period_earned_title_short_for_external_paid2, getMonthName(args.period.balanceFrom))
    } else {
      requireContext().getString(R.string.period_earned_title_short_for_external_type, SimpleDateFormat("dd MMMM", Locale("ru")).format(args.period.balanceFrom))
    }
    list.add(Header(period, args.period.profit, MoneyPrefix.POSITIVE))
    // Rows follow the order of the earned details, after the header.
    args.period.details.earned.forEach {
      list.add(TitleHolder(amount(it), it.name))
    }

    // getView() is non-null here because onViewCreated runs once the view exists. The same
    // RecyclerView is looked up again by id below, and both lookups return the same view.
    val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    periodExternalAdapter = PeriodExternalAdapter(list, requireContext())
    getView()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = periodExternalAdapter
  }

  override fun asDialog(): Boolean {
    return args.asDialog
  }

  /**
   * The sign comes directly before the formatted amount, so sign "+" with a format() result of
   * "1200" gives "+1200".
   */
  private fun amount(it: PeriodExternalDetail): String {
    return "${it.sign}${it.amount.format()}"
  }
}
