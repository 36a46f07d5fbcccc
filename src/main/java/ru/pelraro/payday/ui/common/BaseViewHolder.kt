package ru.pelraro.payday.ui.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder of the app's adapters: binds one item of type T to its view.
 */
abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun onBind(item: T)
}
