/*
 * Scroll view whose touch scrolling can be switched off. When scrollingEnabled is false, both
 * touch handlers return false without calling super, so drags neither scroll it nor are taken from
 * its children.
 */
package ru.pelraro.payday.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

class LockableNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : NestedScrollView(context, attrs, defStyle) {

    // true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    var scrollingEnabled = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return scrollingEnabled && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollingEnabled && super.onInterceptTouchEvent(ev)
    }
}
