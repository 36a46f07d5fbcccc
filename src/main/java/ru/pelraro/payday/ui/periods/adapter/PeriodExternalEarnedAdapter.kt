/*
 * Extends PeriodBaseAdapter with three row kinds: a CountInfoHolder info line, a TitleHolder row
 * with an optional clickable icon, and a plain String used as a section header. getItemViewType
 * maps them to 41, 30 and 20, onCreateViewHolder inflates a layout for each, and onBindViewHolder
 * casts the item back by holder class; in all three methods anything else is passed to
 * PeriodBaseAdapter.
 */
package ru.pelraro.payday.ui.periods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.periods.PeriodBaseAdapter
import ru.pelraro.payday.ui.periods.dto.CountInfoHolder
import ru.pelraro.payday.ui.periods.dto.TitleHolder

class PeriodExternalEarnedAdapter(
    private val items: ArrayList<Any>,
    private val context: Context
) :
    PeriodBaseAdapter(items, context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> = when (viewType) {
        HEADER_TYPE -> HeaderViewHolder(
            LayoutInflater.from(context).inflate(R.layout.period_regular_header, parent, false)
        )
        TITLE_TYPE -> TitleViewHolder(
            LayoutInflater.from(context).inflate(R.layout.period_regular_title, parent, false)
        )
        // Counting-info rows get their own period_external_earned_info layout, while header and
        // title rows reuse the same layouts as PeriodRegularAdapter.
        COUNTING_INFO_TYPE -> CountInfoViewHolder(
            LayoutInflater.from(context).inflate(R.layout.period_external_earned_info, parent, false)
        )
        else -> super.onCreateViewHolder(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is CountInfoHolder -> COUNTING_INFO_TYPE
        is TitleHolder -> TITLE_TYPE
        is String -> HEADER_TYPE
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is CountInfoViewHolder) {
            holder.onBind(items[position] as CountInfoHolder)
        } else if (holder is TitleViewHolder) {
            holder.onBind(items[position] as TitleHolder)
        } else if (holder is HeaderViewHolder) {
            holder.onBind(items[position] as String)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    inner class CountInfoViewHolder(
        val view: View
    ) : BaseViewHolder<CountInfoHolder>(view) {
        override fun onBind(item: CountInfoHolder) {
            view.findViewById<TextView>(R.id.info).text = item.info
        }
    }

    inner class TitleViewHolder(
        val view: View
    ) : BaseViewHolder<TitleHolder>(view) {
        override fun onBind(item: TitleHolder) {
            view.findViewById<TextView>(R.id.titleTextView).text = item.title
            view.findViewById<TextView>(R.id.subtitleTextView).text = item.subtitle
            // Visibility is set both ways on every bind because holders are reused: a row that
            // showed an icon must hide it again when its new item has a null titleImageResId.
            view.findViewById<ImageView>(R.id.salaryLimited).visibility =
                if (item.titleImageResId != null) View.VISIBLE else View.GONE
            // The image is set only when an id exists; with null the icon is GONE and keeps
            // whatever image it had before.
            if (item.titleImageResId != null) {
                view.findViewById<ImageView>(R.id.salaryLimited).setImageResource(item.titleImageResId)
            }
            // The listener is attached on every bind and calls showPopup with the row's view;
            // while the icon is GONE it receives no clicks.
            view.findViewById<ImageView>(R.id.salaryLimited).setOnClickListener {
                showPopup(view)
            }
        }
    }

    inner class HeaderViewHolder(
        val view: View
    ) : BaseViewHolder<String>(view) {
        override fun onBind(item: String) {
            view.findViewById<TextView>(R.id.label).text = item
        }
    }

    companion object {
        const val HEADER_TYPE = 20
        const val TITLE_TYPE = 30
        const val COUNTING_INFO_TYPE = 41
    }
}
