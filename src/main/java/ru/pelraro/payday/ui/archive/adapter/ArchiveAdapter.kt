/*
 * Renders the archive's flat list of mixed items and chooses each row's kind from the item's
 * runtime type: a Boolean is the header, a PeriodBasicInfoDto is a month row, and anything else is
 * a year row. getItemViewType maps the item to a type constant, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder picks the holder class and casts the item to match.
 * Tapping a period row passes its period to the listener.
 */
package ru.pelraro.payday.ui.archive.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import ru.pelraro.payday.dto.PeriodBasicInfoDto
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder

class ArchiveAdapter(
    private val items: ArrayList<Any>,
    private val context: Context,
    private val listener: ArchivePeriodActionsListener
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    companion object {
        const val YEAR_TYPE = 2
        const val PERIOD_TYPE = 1
        const val HEADER_TYPE = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            PERIOD_TYPE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.archive_period_item, parent, false)
                PeriodViewHolder(view)
            }
            YEAR_TYPE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.archive_year_item, parent, false)
                YearViewHolder(view)
            }
            HEADER_TYPE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.archive_header_item, parent, false)
                HeaderViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is YearViewHolder -> holder.onBind(items[position] as Int)
            is PeriodViewHolder -> holder.onBind(items[position] as PeriodBasicInfoDto)
            is HeaderViewHolder -> holder.onBind(items[position] as Boolean)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Everything that is not a period or a Boolean is treated as a year, and YearViewHolder casts
     * it to Int, so year entries must be Int values.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is PeriodBasicInfoDto -> {
                PERIOD_TYPE
            }
            is Boolean -> {
                HEADER_TYPE
            }
            else -> {
                YEAR_TYPE
            }
        }
    }

    /**
     * Swaps the contents of the shared list in place and redraws every row, with no per-item
     * change animation.
     */
    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class PeriodViewHolder(val view: View) : BaseViewHolder<PeriodBasicInfoDto>(view) {

        @SuppressLint("DefaultLocale")
        override fun onBind(item: PeriodBasicInfoDto) {
            val textView = view.findViewById<TextView>(R.id.text)
            // LLLL gives the standalone month name in Russian, which is lowercase, so it is
            // capitalised for display.
            textView.text =
                SimpleDateFormat("LLLL", Locale("ru")).format(item.dateStart).capitalize()

            // The click listener is set again on each bind, so a recycled row reports the period
            // it currently shows.
            view.setOnClickListener {
                listener.onPeriodSelected(item)
            }
        }
    }

    inner class YearViewHolder(val view: View) : BaseViewHolder<Int>(view) {
        override fun onBind(item: Int) {
            view.findViewById<TextView>(R.id.year).text = "$item г."
        }
    }


    /**
     * The Boolean is only a type marker; its true or false value is ignored.
     */
    inner class HeaderViewHolder(val view: View) : BaseViewHolder<Boolean>(view) {
        // The header layout is static; nothing to bind.
        override fun onBind(item: Boolean) {
        }
    }
}
