/*
 * Animates ViewPager2 page changes: a page moving off to the left stays pinned in place, drops
 * behind, fades and shrinks, while the incoming page slides in at full size and opacity. Pages
 * more than one width away are hidden with zero alpha.
 */
package ru.pelraro.payday.util

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class DepthPageTransformer : ViewPager2.PageTransformer {
    private val MIN_SCALE = 0.75f

    override fun transformPage(view: View, position: Float) {
        val pageWidth: Int = view.width
        when {
            position < -1 -> { // [-Infinity,-1)
                view.alpha = 0f
            }
            position <= 0 -> { // [-1,0]
                view.alpha = 1f + position
                view.translationX = pageWidth * -position
                view.translationZ = -1f
                // At position -0.5 this gives 0.75 + 0.25 * 0.5 = 0.875, shrinking to MIN_SCALE at
                // -1.
                val scaleFactor = (MIN_SCALE + (1 - MIN_SCALE) * (1 - kotlin.math.abs(position)))
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
            }
            position <= 1 -> { // (0,1]
                view.alpha = 1f
                view.translationX = 0f
                view.translationZ = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            }
            else -> { // (1,+Infinity]
                view.alpha = 0f
            }
        }
    }
}
