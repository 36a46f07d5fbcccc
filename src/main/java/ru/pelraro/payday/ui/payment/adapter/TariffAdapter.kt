/*
 * Shows tariffs as outlined cards, each with a name looked up by the tariff's nick and a formatted
 * price. The selected tariff gets a blue stroke and the others get gray. Taps are only reported to
 * TariffActionsListener, and the highlight moves when the caller calls selectTariff, which stores
 * the id and rebinds every row so strokes are recomputed. setItems swaps the data but keeps the
 * selected id.
 */
package ru.pelraro.payday.ui.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import ru.pelraro.payday.dto.TariffDto
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder

class TariffAdapter(
    private val items: ArrayList<TariffDto>,
    private val context: Context,
    private val listener: TariffActionsListener,
) : RecyclerView.Adapter<BaseViewHolder<TariffDto>>() {

    /**
     * Starts at 0, so before selectTariff no card is highlighted unless a tariff has id 0.
     */
    private var selectedTariffId = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TariffDto> {
        // The layout's root must be a MaterialCardView so that strokeColor can be set; otherwise
        // this cast throws.
        val view = LayoutInflater.from(context).inflate(R.layout.tariff_item, parent, false) as MaterialCardView
        return TariffViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<TariffDto>, position: Int) {
        holder.onBind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class TariffViewHolder(val view: MaterialCardView) : BaseViewHolder<TariffDto>(view) {
        override fun onBind(item: TariffDto) {
            // For example, nick "basic" looks up the string resource p_basic_name.
            view.findViewById<TextView>(R.id.nameTextView).text = getString(item, "name")
            view.findViewById<TextView>(R.id.feeTextView).text = item.price.format()
            view.strokeColor = getStrokeColor(item.id)
            view.setOnClickListener {
                listener.onTariffSelected(item)
            }
        }

        private fun getStrokeColor(tariffId: Int): Int {
            val colorRes = if (selectedTariffId == tariffId) {
                ru.pelraro.payday.R.color.colorBrandBlue
            } else {
                ru.pelraro.payday.R.color.colorBrandGray
            }
            return ContextCompat.getColor(context, colorRes)
        }

        // Resolves the string resource "p_<nick>_<key>" from the app package, or "" if absent
        private fun getString(item: TariffDto, key: String): String {
            // getIdentifier returns 0 when no such resource exists, and the check below turns that
            // into an empty name.
            val id = context.resources.getIdentifier(
                "p_${item.nick}_$key",
                "string",
                getPackageName()
            )
            return if (id > 0) context.resources.getString(id) else ""
        }

        /**
         * The home feature's strings are in the app's own resource package now (one app).
         */
        private fun getPackageName() = context.packageName
    }

    /**
     * An unchanged id does no work. A new id rebinds every position, because both the previously
     * highlighted row and the newly highlighted row need new strokes.
     */
    fun selectTariff(selectedTariffId: Int) {
        if (selectedTariffId != this.selectedTariffId) {
            this.selectedTariffId = selectedTariffId
            items.indices.forEach { notifyItemChanged(it) }
        }
    }

    fun getSpanCount(): Int {
        // A single tariff gives 2, and no tariffs or several give 1.
        return if (items.size == 1) 2 else 1
    }

    /**
     * Clears and refills the list given to the constructor, which the caller shares, and then
     * rebinds all rows.
     */
    fun setItems(list: List<TariffDto>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
