/*
 * Turns vertical drags and flings on a View into onSwipeTop or onSwipeBottom calls that subclasses
 * override. onTouch passes each event to a GestureDetector. Its inner listener compares the
 * vertical travel from the first event to the current one against fixed thresholds. Both onScroll
 * and onFling can fire the callbacks, and onScroll runs for each move of a drag, so one gesture
 * may trigger a callback more than once.
 */
package ru.pelraro.payday.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import kotlin.math.abs

import timber.log.Timber

open class OnSwipeTouchListener(ctx: Context) : View.OnTouchListener {

    val gestureDetector: GestureDetector = GestureDetector(ctx, GestureListener())

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true for the down event lets the detector keep receiving the gesture, so it
         * goes on to report scrolls and flings.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            try {
                Timber.d("OnSwipeTouchListener onScroll $distanceX $distanceY")
                if (e2 != null && e1 != null) {
                    val distanceYSvipe = e2.y - e1.y
                    // Total travel must exceed 30 px and this step's distanceY must exceed 100 px.
                    // For example, e1.y = 100 and e2.y = 150 give a travel of 50, and with
                    // distanceY = -110 onSwipeBottom runs.
                    if (abs(distanceYSvipe) > SWIPE_THRESHOLD && abs(distanceY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (distanceYSvipe > 0) {
                            onSwipeBottom()
                        } else {
                            onSwipeTop()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            try {
                Timber.d("OnSwipeTouchListener onFling $velocityX $velocityY")
                // A null first event throws here and is caught below, so no callback fires.
                val distanceYSvipe = e2.y - e1!!.y

                // velocityY is in pixels per second, so only a fling faster than 100 px/s with
                // more than 30 px of travel counts.
                if (abs(distanceYSvipe) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceYSvipe > 0) {
                        onSwipeBottom()
                    } else {
                        onSwipeTop()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    /**
     * The defaults do nothing, so a subclass overrides only the directions it needs.
     */
    open fun onSwipeTop() {
    }

    open fun onSwipeBottom() {
    }

    companion object {
        private const val SWIPE_THRESHOLD = 30
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
