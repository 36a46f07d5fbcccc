/*
 * Drives a RecyclerView over a mixed list of period rows. Each item's class picks a view-type
 * constant, the constant picks a layout and view holder, and the holder's class then picks the
 * cast used when binding, so these three mappings must be kept in step. The adapter keeps its own
 * item list and replaces it wholesale through setItems. It can also show a two-part popup anchored
 * to a row's salaryLimited icon: a small arrow window and a full-width body window, where
 * dismissing the body also closes the arrow.
 */
package ru.pelraro.payday.ui.periods

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.payday.dto.Deduction
import ru.pelraro.payday.dto.PeriodPoints
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.periods.adapter.viewholder.HeaderViewHolder
import ru.pelraro.payday.ui.periods.adapter.viewholder.PeriodDeductionViewHolder
import ru.pelraro.payday.ui.periods.adapter.viewholder.PeriodDeductionsFooterViewHolder
import ru.pelraro.payday.ui.periods.adapter.viewholder.PeriodDeductionsHeaderViewHolder
import ru.pelraro.payday.ui.periods.adapter.viewholder.PeriodPointsBaseViewHolder
import ru.pelraro.payday.ui.periods.adapter.viewholder.SingleHeaderViewHolder
import ru.pelraro.payday.ui.periods.dto.DeductionFooter
import ru.pelraro.payday.ui.periods.dto.DeductionHeader
import ru.pelraro.payday.ui.periods.dto.Header
import ru.pelraro.payday.ui.periods.dto.HeaderSingle

open class PeriodBaseAdapter(
    private val items: ArrayList<Any>,
    private val context: Context,
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * Only the distinctness of these ids matters: getItemViewType and onCreateViewHolder must map
     * each one to the same row kind.
     */
    companion object {
        const val PERIOD_HEADER_TYPE = 2
        const val PERIOD_POINTS_TYPE = 6
        const val PERIOD_SINGLE_HEADER_TYPE = 25
        const val PERIOD_DEDUCTION_TYPE = 40
        const val PERIOD_DEDUCTION_HEADER_TYPE = 99
        const val PERIOD_DEDUCTION_FOOTER_TYPE = 100
    }

    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        // notifyDataSetChanged rebinds every row, because no difference between the old and new
        // lists is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The first matching is-check wins. Items of any class not listed here are given the header
     * type.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is Header -> PERIOD_HEADER_TYPE
            is HeaderSingle -> PERIOD_SINGLE_HEADER_TYPE
            is PeriodPoints -> PERIOD_POINTS_TYPE
            is Deduction -> PERIOD_DEDUCTION_TYPE
            is DeductionHeader -> PERIOD_DEDUCTION_HEADER_TYPE
            is DeductionFooter -> PERIOD_DEDUCTION_FOOTER_TYPE
            else -> PERIOD_HEADER_TYPE
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<*> {
        // Each branch inflates with attachToRoot set to false, so the RecyclerView attaches the
        // row itself. A view type that is not listed throws IllegalArgumentException.
        return when (viewType) {
            PERIOD_HEADER_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.period_common_header, parent, false)
                HeaderViewHolder(view)
            }

            PERIOD_SINGLE_HEADER_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.period_single_header, parent, false)
                SingleHeaderViewHolder(view)
            }

            PERIOD_POINTS_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.period_common_points, parent, false)
                PeriodPointsBaseViewHolder(view)
            }

            PERIOD_DEDUCTION_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.period_common_deduction_item, parent, false)
                PeriodDeductionViewHolder(view)
            }

            PERIOD_DEDUCTION_HEADER_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.period_common_deductions_header, parent, false)
                PeriodDeductionsHeaderViewHolder(view)
            }

            PERIOD_DEDUCTION_FOOTER_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.period_common_deductions_footer, parent, false)
                PeriodDeductionsFooterViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<*>,
        position: Int,
    ) {
        // The holder's class stands in for the view type. Each cast therefore relies on
        // getItemViewType having mapped the item at this position to the matching holder. Holders
        // of any other class are left unbound.
        when (holder) {
            is HeaderViewHolder -> {
                holder.onBind(items[position] as Header)
            }

            is SingleHeaderViewHolder -> holder.onBind(items[position] as HeaderSingle)

            is PeriodPointsBaseViewHolder -> {
                holder.onBind(items[position] as PeriodPoints)
            }

            is PeriodDeductionViewHolder -> {
                holder.onBind(items[position] as Deduction)
            }

            is PeriodDeductionsHeaderViewHolder -> {
                holder.onBind(items[position] as DeductionHeader)
            }

            is PeriodDeductionsFooterViewHolder -> {
                holder.onBind(items[position] as DeductionFooter)
            }
        }
    }

    /**
     * Both windows anchor on the salaryLimited image, so the passed row view must contain that id.
     * Example with margin m: the arrow's top lands at the icon's bottom plus m and is shifted m to
     * the right, while the body starts at x 0 with its top at the icon's bottom minus m.
     */
    internal fun showPopup(view: View) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val margin = context.resources.getDimensionPixelSize(R.dimen.popup_arrow_top_margin)
        val arrowPopup = inflatePopup(R.layout.popup_top_arrow, inflater)
        arrowPopup.showAsDropDown(
            view.findViewById<ImageView>(R.id.salaryLimited),
            margin,
            margin,
        )
        val bodyPopup = inflatePopupMatchParent(R.layout.popup_period_salary_limited, inflater)
        bodyPopup.showAsDropDown(view.findViewById<ImageView>(R.id.salaryLimited), 0, -margin)
        // Dismissing the body window also closes the arrow, so the arrow is never left on screen
        // by itself.
        bodyPopup.setOnDismissListener { arrowPopup.dismiss() }
    }

    /**
     * Both helpers create focusable popups (the last constructor argument is true). They differ
     * only in width: wrap content here, and match parent in inflatePopupMatchParent.
     */
    private fun inflatePopup(
        @LayoutRes layout: Int,
        inflater: LayoutInflater,
    ): PopupWindow {
        // No parent is passed, so the layout's root layout params are ignored and the window size
        // comes only from the PopupWindow arguments.
        val popupView = inflater.inflate(layout, null)
        return PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    private fun inflatePopupMatchParent(
        @LayoutRes layout: Int,
        inflater: LayoutInflater,
    ): PopupWindow {
        val popupView = inflater.inflate(layout, null)
        return PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }
}
