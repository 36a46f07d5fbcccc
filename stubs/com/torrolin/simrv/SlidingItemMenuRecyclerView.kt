// Stand-in for com.torrolin.simrv.SlidingItemMenuRecyclerView (the sliding-item-menu list): no
// registry serves that library. It is a plain RecyclerView here; the rows' own buttons stay
// reachable without the swipe-to-reveal gesture.
package com.torrolin.simrv

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

open class SlidingItemMenuRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
