/*
 * Animator listener that makes a view visible once its animation ends.
 */
package ru.pelraro.payday.ui.payment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ShowViewAnimatorListener(private val view: View) : AnimatorListenerAdapter() {

    /**
     * Visibility changes only at the end of the animation, not at its start.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.VISIBLE
    }
}
