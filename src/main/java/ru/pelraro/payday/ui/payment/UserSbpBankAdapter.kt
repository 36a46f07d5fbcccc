/*
 * Shows banks as rows with a name and a logo, and reports a tapped row through a listener. Each
 * holder inflates one row layout. Each bind fills the label, loads the logo through Glide and sets
 * a click handler that passes the row's bank to SelectBankListener.
 */
package ru.pelraro.payday.ui.payment

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.ext.dp
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder

/**
 * Row count and row order come straight from items, so a list position is also the position on
 * screen.
 */
class UserSbpBankAdapter(val items: List<BankDto>, val selectBankListener: SelectBankListener) :
    RecyclerView.Adapter<BaseViewHolder<BankDto>>() {

    interface SelectBankListener {
        fun onBankSelected(bankDto: BankDto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BankDto> {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.user_sbp_item, parent, false)
        return SbpViewHolder(item)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BankDto>, position: Int) {
        holder.onBind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Inner, so each row can reach the adapter's selectBankListener.
     */
    inner class SbpViewHolder(val view: View) : BaseViewHolder<BankDto>(view) {

        override fun onBind(item: BankDto) {

            val bankLabel = view.findViewById<TextView>(R.id.bankLabel)
            bankLabel.text =  item.name

            // ResourcesCompat.getDrawable returns a nullable Drawable, so fallback may be null,
            // and the same value is used as both placeholder and load source.
            var fallback: Drawable? = ResourcesCompat.getDrawable(view.resources, R.drawable.ic_default_bank_logo, null)

            // The default logo stands in while loading and when the bank has no logo URL
            Glide.with(view.context)
                .load(item.logoUrl ?: fallback)
                .placeholder(fallback)
                .transform(CenterCrop(), RoundedCorners(8.dp.toInt()))
                .into(view.findViewById<ImageView>(R.id.bankLogo))

            // The listener is set again on every bind, so a recycled row reports the bank it shows
            // now, not one it showed before.
            view.setOnClickListener { selectBankListener.onBankSelected(item) }
        }


    }
}
