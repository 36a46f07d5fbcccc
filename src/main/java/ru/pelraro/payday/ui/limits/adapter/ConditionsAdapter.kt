/*
 * Shows a mixed list where each String is a section header and each ConditionData is a condition
 * row. getItemViewType picks the row type from the runtime class of the item, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the item to the type that holder
 * expects. Any other item type throws IllegalArgumentException.
 */
package ru.pelraro.payday.ui.limits.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.limits.dto.ConditionData

/**
 * The adapter keeps and changes the list passed in, so setItems also changes the caller's
 * ArrayList.
 */
class ConditionsAdapter(private val items: ArrayList<Any>, val context: Context) :
    RecyclerView.Adapter<BaseViewHolder<*>>() {

    companion object {
        const val HEADER_TYPE = 1
        const val CONDITION_TYPE = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            HEADER_TYPE -> HeaderViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.limits_header_item, parent, false)
            )
            CONDITION_TYPE -> ConditionViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.limits_condition_item, parent, false)
            )
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.onBind(items[position] as String)
            }
            is ConditionViewHolder -> {
                holder.onBind(items[position] as ConditionData)
            }
        }
    }

    /**
     * Clears and refills the shared list in place, then redraws every row without diffing.
     */
    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * For items ["Limits", someCondition] this returns HEADER_TYPE (1) for position 0 and
     * CONDITION_TYPE (2) for position 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is String -> HEADER_TYPE
            is ConditionData -> CONDITION_TYPE
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    class HeaderViewHolder(val view: View) : BaseViewHolder<String>(view) {
        override fun onBind(item: String) {
            view.findViewById<TextView>(R.id.headerTextView).text = item
        }
    }

    class ConditionViewHolder(val view: View) : BaseViewHolder<ConditionData>(view) {
        override fun onBind(item: ConditionData) {
            view.findViewById<TextView>(R.id.title).text = item.title
            view.findViewById<TextView>(R.id.subTitle).text = item.subTitle
            view.findViewById<TextView>(R.id.footer).text = item.footer
            // The footer collapses with GONE when its text is empty, so no blank space is left.
            view.findViewById<TextView>(R.id.footer).visibility =
                if (item.footer.isNotEmpty()) View.VISIBLE else View.GONE
            // The icon is hidden when item.icon is null; otherwise it is shown and gets the
            // resource id on the next line.
            view.findViewById<ImageView>(R.id.icon).visibility =
                if (item.icon == null) View.GONE else View.VISIBLE
            item.icon?.let { view.findViewById<ImageView>(R.id.icon).setImageResource(it) }
        }
    }
}
