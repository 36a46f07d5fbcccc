/*
 * Extends PeriodBaseAdapter with two more row kinds: a TitleHolder row with a title and subtitle,
 * and a plain String used as a section header. Each overridden method handles those two kinds and
 * hands every other item, view type and holder to the PeriodBaseAdapter implementation, so the
 * base list behaviour stays available.
 */
package ru.pelraro.payday.ui.periods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.periods.PeriodBaseAdapter
import ru.pelraro.payday.ui.periods.dto.TitleHolder

class PeriodExternalAdapter(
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
        else -> super.onCreateViewHolder(parent, viewType)
    }

    /**
     * TitleHolder maps to 30 and String maps to 20; onCreateViewHolder and onBindViewHolder match
     * on the same two kinds, so a new kind must be added to all three methods or it falls through
     * to the base class.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is TitleHolder -> TITLE_TYPE
        is String -> HEADER_TYPE
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is TitleViewHolder) {
            holder.onBind(items[position] as TitleHolder)
        } else if (holder is HeaderViewHolder) {
            holder.onBind(items[position] as String)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    inner class TitleViewHolder(
        val view: View
    ) : BaseViewHolder<TitleHolder>(view) {
        override fun onBind(item: TitleHolder) {
            view.findViewById<TextView>(R.id.titleTextView).text = item.title
            view.findViewById<TextView>(R.id.subtitleTextView).text = item.subtitle
        }
    }

    inner class HeaderViewHolder(
        val view: View
    ) : BaseViewHolder<String>(view) {
        /**
         * The whole String item becomes the header label text.
         */
        override fun onBind(item: String) {
            view.findViewById<TextView>(R.id.label).text = item
        }
    }

    companion object {
        const val HEADER_TYPE = 20
        const val TITLE_TYPE = 30
    }
}
