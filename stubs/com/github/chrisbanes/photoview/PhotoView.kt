// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served): an ImageView that shows the
// whole image and zooms in twice on a double tap (again: back).
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val zoomed = scaleX > 1f
            pivotX = e.x
            pivotY = e.y
            scaleX = if (zoomed) 1f else ZOOM
            scaleY = if (zoomed) 1f else ZOOM
            return true
        }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event) || super.onTouchEvent(event)

    companion object {
        const val ZOOM = 2f
    }
}
