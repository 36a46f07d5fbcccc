/*
 * Base view holder for chat rows; onBind also receives the neighbouring items, which default to
 * null when absent.
 */
package ru.pelraro.payday.ui.chat.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ChatViewHolder<T>(
  view: View
) : RecyclerView.ViewHolder(view) {
  abstract fun onBind(item: T, itemBefore: T? = null, itemAfter: T? = null)
}
