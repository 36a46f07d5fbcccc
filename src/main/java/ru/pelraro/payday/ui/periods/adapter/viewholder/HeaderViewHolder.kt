/*
 * Binds a period header with a signed earned total, subtitle, footer text and an optional icon.
 * When the icon is tapped, it opens two linked popups: an arrow and a full-width body. The body's
 * dismiss listener also closes the arrow, so both close together.
 */
package ru.pelraro.payday.ui.periods.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.periods.dto.Header
import ru.pelraro.payday.ui.periods.dto.MoneyPrefix

internal class HeaderViewHolder(val view: View) : BaseViewHolder<Header>(view) {
    override fun onBind(item: Header) {
        view.findViewById<TextView>(R.id.titleTextView).text =
                formatPositiveMoney(item.earned, view.context, item.moneyPrefix)
        view.findViewById<TextView>(R.id.subtitleTextView).text = item.header
        // A null footerText clears calculationsText.
        view.findViewById<TextView>(R.id.calculationsText).text = item.footerText
        view.findViewById<ImageView>(R.id.salaryLimited).visibility =
                if (item.titleImageResId != null) View.VISIBLE else View.GONE
        // When the id is null, the old image stays set but the view is GONE.
        item.titleImageResId?.let {
            view.findViewById<ImageView>(R.id.salaryLimited).setImageResource(it)
        }
        // The listener is attached even when the icon is hidden, but a GONE view receives no taps.
        view.findViewById<ImageView>(R.id.salaryLimited).setOnClickListener {
            showPopup(view)
        }
    }

    private fun formatPositiveMoney(item: MoneyDto, ctx: Context, moneyPrefix: MoneyPrefix): String {
        // Zero amounts and NEUTRAL prefixes show the plain format. NEGATIVE uses
        // period_negative_money and any other prefix uses period_positive_money. For example,
        // amount 0 with NEGATIVE still shows only the plain format.
        return if (item.amount != 0F && moneyPrefix != MoneyPrefix.NEUTRAL) {
            val res = if (moneyPrefix == MoneyPrefix.NEGATIVE) {
                R.string.period_negative_money
            } else {
                R.string.period_positive_money
            }
            ctx.resources.getString(res, item.format())
        } else {
            item.format()
        }
    }

    private fun showPopup(view: View) {
        val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The same dimension shifts the arrow right and down, and lifts the body by the same
        // amount, so the body's top meets the arrow.
        val anchorYoff = view.context.resources.getDimensionPixelSize(R.dimen.popup_arrow_top_margin)
        val popupTop = inflatePopup(R.layout.popup_top_arrow, inflater)
        popupTop.showAsDropDown(
            view.findViewById<ImageView>(R.id.salaryLimited), anchorYoff, anchorYoff
        )
        val popupLayout = inflatePopupMatchParent(R.layout.popup_period_salary_limited, inflater)
        popupLayout.showAsDropDown(
            view.findViewById<ImageView>(R.id.salaryLimited), 0, -anchorYoff
        )
        popupLayout.setOnDismissListener { popupTop.dismiss() }
    }

    private fun inflatePopupMatchParent(layoutResId: Int, inflater: LayoutInflater): PopupWindow {
        // With a null root, the layout's own size params are ignored, so the PopupWindow sizes
        // decide the width and height.
        val iv = inflater.inflate(layoutResId, null)
        return PopupWindow(
            iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
    }

    private fun inflatePopup(layoutResId: Int, inflater: LayoutInflater): PopupWindow {
        val iv = inflater.inflate(layoutResId, null)
        return PopupWindow(
            iv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
    }
}
