/*
 * Extends PeriodBaseAdapter with TitleHolder rows and String section headers, mapping them to view
 * types 30 and 20 and leaving every other item, view type and holder to PeriodBaseAdapter. Title
 * rows can show an optional icon that calls showPopup when tapped.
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
import ru.pelraro.payday.ui.periods.dto.TitleHolder

class PeriodRegularAdapter(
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

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is TitleHolder -> TITLE_TYPE
        is String -> HEADER_TYPE
        else -> super.getItemViewType(position)
    }

    /**
     * The casts rely on getItemViewType: a TitleViewHolder is created only for type 30, which this
     * class returns only for a TitleHolder item, so the item at the same position has that class.
     */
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
            // Icon visibility is reset on each bind because holders are recycled; a null
            // titleImageResId hides the icon as GONE, and any id shows it and loads that image.
            view.findViewById<ImageView>(R.id.salaryLimited).visibility =
                if (item.titleImageResId != null) View.VISIBLE else View.GONE
            if (item.titleImageResId != null) {
                view.findViewById<ImageView>(R.id.salaryLimited).setImageResource(item.titleImageResId)
            }
            // Set on every bind, this replaces the listener of the previously bound item and
            // passes the whole row view to showPopup.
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
    }
}
