/*
 * Animator listener that applies a given visibility to a view when its animation finishes.
 */
package ru.pelraro.payday.ui.payment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HideViewAnimatorListener(private val view: View, private val visibility: Int)
    : AnimatorListenerAdapter() {

    /**
     * The view keeps its current visibility until the animation ends.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = visibility
    }
}
