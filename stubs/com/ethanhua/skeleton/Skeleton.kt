// Stand-in for com.ethanhua:skeleton (Skeleton, SkeletonScreen and its two screens): no registry
// serves that library. It shows the placeholder layout in place of the bound view, or as the rows of
// the bound RecyclerView, and hide() puts the view or the adapter back. No shimmer is drawn.
package com.ethanhua.skeleton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

interface SkeletonScreen {
    fun show()
    fun hide()
}

object Skeleton {
    @JvmStatic
    fun bind(view: View) = ViewSkeletonScreen.Builder(view)

    @JvmStatic
    fun bind(recyclerView: RecyclerView) = RecyclerViewSkeletonScreen.Builder(recyclerView)
}

/**
 * Swaps the view for the inflated placeholder at the same index with the same layout params.
 */
class ViewSkeletonScreen private constructor(private val view: View, @LayoutRes private val layout: Int) : SkeletonScreen {
    private var placeholder: View? = null

    override fun show() {
        val parent = view.parent as? ViewGroup ?: return
        if (placeholder != null) return
        val index = parent.indexOfChild(view)
        val skeletonView = LayoutInflater.from(view.context).inflate(layout, parent, false)
        skeletonView.layoutParams = view.layoutParams
        parent.removeViewAt(index)
        parent.addView(skeletonView, index)
        placeholder = skeletonView
    }

    override fun hide() {
        val skeletonView = placeholder ?: return
        val parent = skeletonView.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(skeletonView)
        parent.removeViewAt(index)
        parent.addView(view, index)
        placeholder = null
    }

    class Builder(private val view: View) {
        @LayoutRes private var layout = 0
        @ColorRes private var color = 0
        private var duration = 1000

        fun load(@LayoutRes layout: Int) = apply { this.layout = layout }
        fun color(@ColorRes color: Int) = apply { this.color = color }
        fun duration(duration: Int) = apply { this.duration = duration }
        fun shimmer(shimmer: Boolean) = this
        fun show(): ViewSkeletonScreen = ViewSkeletonScreen(view, layout).also { it.show() }
    }
}

/**
 * Gives the list an adapter of count placeholder rows; hide() restores the real adapter.
 */
class RecyclerViewSkeletonScreen private constructor(
        private val recyclerView: RecyclerView,
        private val actualAdapter: RecyclerView.Adapter<*>?,
        @LayoutRes private val layout: Int,
        private val count: Int
) : SkeletonScreen {

    override fun show() {
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

            override fun getItemCount() = count
        }
    }

    override fun hide() {
        recyclerView.adapter = actualAdapter
    }

    class Builder(private val recyclerView: RecyclerView) {
        private var adapter: RecyclerView.Adapter<*>? = null
        @LayoutRes private var layout = 0
        @ColorRes private var color = 0
        private var duration = 1000
        private var count = 10

        fun adapter(adapter: RecyclerView.Adapter<*>?) = apply { this.adapter = adapter }
        fun load(@LayoutRes layout: Int) = apply { this.layout = layout }
        fun count(count: Int) = apply { this.count = count }
        fun color(@ColorRes color: Int) = apply { this.color = color }
        fun duration(duration: Int) = apply { this.duration = duration }
        fun shimmer(shimmer: Boolean) = this
        fun show(): RecyclerViewSkeletonScreen =
                RecyclerViewSkeletonScreen(recyclerView, adapter, layout, count).also { it.show() }
    }
}
