/*
 * Shows tariffs in a RecyclerView list. Each row inflates the tariff item layout and shows the
 * tariff's formatted price and a name looked up from a string resource keyed by the tariff's nick.
 * A tap on a row is forwarded to the listener. setItems swaps the whole list and redraws every
 * row.
 */
package ru.pelraro.payday.ui.tariff.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import ru.pelraro.payday.dto.TariffDto
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder

/**
 * items is held by reference, so setItems clears and refills the caller's own list.
 */
class TariffSelectorAdapter(
    private val items: ArrayList<TariffDto>,
    private val context: Context,
    private val listener: TariffActionsListener
) : RecyclerView.Adapter<TariffSelectorAdapter.TariffViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.tariff_item, parent, false)

    return TariffViewHolder(view)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
    val item = items[position]
    holder.onBind(item)
  }

  fun setItems(list: List<TariffDto>) {
    items.clear()
    items.addAll(list)
    // No per-item diff is computed, so all visible rows rebind.
    notifyDataSetChanged()
  }

  inner class TariffViewHolder(val view: View): BaseViewHolder<TariffDto>(view) {
    override fun onBind(item: TariffDto) {
      // An unknown nick yields an empty name, since getString falls back to an empty string.
      var name = getString(item, "name")

      // Only the tariff with nick "tomorrow" gets tomorrow's date appended, giving the resource
      // name followed by " dd.MM.yyyy".
      if(item.nick == "tomorrow") {
        name += " ${getTomorrowDayName()}"
      }

      view.findViewById<TextView>(R.id.nameTextView).text = name
      view.findViewById<TextView>(R.id.feeTextView).text = item.price.format()

      view.setOnClickListener {
        listener.onTariffSelected(item)
      }
    }

    // Resolves the string resource "p_<nick>_<suffix>" from the home feature package, or "" if absent
    private fun getString(item: TariffDto, suffix: String) = context.resources.getIdentifier(
        "p_${item.nick}_$suffix", "string", getPackageName()
    ).let {
      if (it > 0) {
        context.resources.getString(it)
      } else {
        ""
      }
    }

    private fun getTomorrowDayName(): String {
      val calendar = Calendar.getInstance()
      // Shifts the current moment by 24 hours, then formats it as day.month.year with a fixed US
      // locale.
      calendar.add(Calendar.HOUR, 24)
      val formatter = SimpleDateFormat("dd.MM.yyyy", Locale.US)

      return formatter.format(calendar.time)
    }

    private fun getPackageName(): String {
      // The home feature's strings are in the app's own resource package now (one app).
      return context.packageName
    }
  }
}
