/*
 * Shows a list of loans, each row with its amount, its creation date and time, and a status icon,
 * and passes row taps to a HistoryActionsListener. Rows are inflated from the history_item layout
 * and filled by the inner ViewHolder for each position. The adapter reads from the ArrayList it
 * was given, and setItems replaces that list's contents in place.
 */
package ru.pelraro.payday.ui.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import ru.pelraro.payday.dto.FeeState
import ru.pelraro.payday.dto.LoanDto
import ru.pelraro.payday.dto.LoanStatus
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder

class HistoryAdapter(

    private val items: ArrayList<LoanDto>,
    val context: Context,
    private val actionsListener: HistoryActionsListener,

) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    inner class ViewHolder(val view: View) : BaseViewHolder<LoanDto>(view) {
        override fun onBind(item: LoanDto) {
            // The date uses the device locale, so month names are localized; the time uses
            // Locale.US with 24-hour HH, so its digits do not change with the locale.
            val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            val timeFormat = SimpleDateFormat("HH:mm", Locale.US)

            view.findViewById<TextView>(R.id.amountTextView).text = item.value.format()

            view.findViewById<TextView>(R.id.dateTextView).apply {
                text = this@HistoryAdapter.context.resources.getString(R.string.history_date, dateFormat.format(item.createdAt))
            }
            view.findViewById<TextView>(R.id.timeTextView).apply {
                text = timeFormat.format(item.createdAt)
            }

            // ROLLBACK shows the failed icon. APPROVED or RETURNED shows the success icon only
            // when the fee is CANCELED or DONE, and otherwise the fiscal-failed icon. Any other
            // status shows pending.
            view.findViewById<ImageView>(R.id.statusImageView).setImageResource(when(item.status) {
                LoanStatus.ROLLBACK -> R.drawable.payment_status_failed
                LoanStatus.APPROVED, LoanStatus.RETURNED, -> when (item.fee.state) {
                    FeeState.CANCELED, FeeState.DONE -> R.drawable.payment_status_success
                    else -> R.drawable.payment_status_fiscal_failed
                }
                else -> R.drawable.payment_status_pending
            })

            // The listener is set again on each bind, so a recycled view reports the loan it now
            // shows.
            view.setOnClickListener {
                actionsListener.onLoanSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(items[position])
    }

    /**
     * This clears and refills the constructor's ArrayList itself, so the caller holding that list
     * sees the same contents.
     */
    fun setItems(list: List<LoanDto>) {
        this.items.clear()
        this.items.addAll(list)
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }
}
