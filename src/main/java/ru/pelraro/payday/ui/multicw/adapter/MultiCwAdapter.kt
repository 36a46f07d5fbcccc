/*
 * Shows company-worker records as cards, each with a colored avatar, a short name, the full
 * company name and an optional status line, and passes taps to a MultiCwListener. The adapter
 * keeps the ArrayList it was constructed with as its only data. setItems refills that list in
 * place and redraws every row, and each bind reads from it by position.
 */
package ru.pelraro.payday.ui.multicw.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.ext.createColorFromName
import ru.pelraro.payday.ext.getShortCompanyName
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder

class MultiCwAdapter(
        private val items: ArrayList<CompanyWorkerInformation>,
        private val listener: MultiCwListener
) : RecyclerView.Adapter<MultiCwAdapter.CompanyWorkerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyWorkerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.company_worker_item, parent, false)
        return CompanyWorkerViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The constructor's list is refilled in place, so any outside reference to it sees the new
     * items. No diff is computed, so notifyDataSetChanged rebinds every visible row.
     */
    fun setItems(items: List<CompanyWorkerInformation>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(vh: CompanyWorkerViewHolder, position: Int) {
        vh.onBind(items[position])
    }

    inner class CompanyWorkerViewHolder(val view: View) : BaseViewHolder<CompanyWorkerInformation>(view) {

        override fun onBind(item: CompanyWorkerInformation) {
            view.findViewById<MaterialCardView>(R.id.cwAvatar).setCardBackgroundColor(item.company.name.createColorFromName())
            view.findViewById<TextView>(R.id.cwShortcut).text = item.company.name.getShortCompanyName()
            view.findViewById<TextView>(R.id.cwName).text = item.company.name

            val tvCwStatus = view.findViewById<TextView>(R.id.cwStatus)
            // Checked in priority order. A new worker gets the login prompt even if steps remain.
            // Otherwise, pending nextSteps or any acceptStatus other than "completed" gets the
            // accept prompt. For example, new=false with empty nextSteps and "accepted" shows the
            // accept prompt. Only new=false with empty nextSteps and "completed" hides the line.
            val needShow = if (item.new) {
                tvCwStatus.text = tvCwStatus.context.getString(R.string.cw_need_login)
                true
            } else if (item.nextSteps.isNotEmpty() || item.acceptStatus != "completed") {
                tvCwStatus.text = tvCwStatus.context.getString(R.string.cw_need_accept_account)
                true
            } else {
                false
            }

            // Holders are reused, so visibility is set on every bind. GONE collapses the row's
            // space instead of leaving a blank gap.
            tvCwStatus.visibility = if (needShow) View.VISIBLE else View.GONE

            // Set on each bind, replacing the previous listener, so a recycled row reports the
            // item it currently shows.
            view.setOnClickListener {
                listener.onCompanyWorker(item)
            }
        }
    }
}
