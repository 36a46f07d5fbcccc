/*
 * Shows a paged list of banks in a RecyclerView, one row per bank with its name. The paging
 * library feeds pages into the adapter, and the diff callback below decides which rows changed
 * between lists.
 */
package ru.pelraro.payday.ui.limits.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder

class AllSbpBankAdapter : PagedListAdapter<BankDto, AllSbpBankAdapter.SbpViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SbpViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sbp_item, parent, false)
        return SbpViewHolder(view)
    }

    /**
     * getItem can return null for a row whose page has not loaded yet, so the holder takes a
     * nullable bank and then shows no name.
     */
    override fun onBindViewHolder(holder: SbpViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    inner class SbpViewHolder(val view: View) : BaseViewHolder<BankDto?>(view) {
        override fun onBind(item: BankDto?) {
            view.findViewById<TextView>(R.id.nameTextView).text = item?.name
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BankDto>() {
            // Two entries count as the same bank when their bik values match; equals then decides
            // whether that row must be rebound.
            override fun areItemsTheSame(oldConcert: BankDto, newConcert: BankDto): Boolean =
                oldConcert.bik == newConcert.bik

            override fun areContentsTheSame(oldConcert: BankDto, newConcert: BankDto): Boolean =
                oldConcert == newConcert
        }
    }
}
