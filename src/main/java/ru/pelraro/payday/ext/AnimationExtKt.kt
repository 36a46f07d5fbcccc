/*
 * View fade helpers built on ViewPropertyAnimator, with an optional callback run when each fade
 * ends.
 */
package ru.pelraro.payday.ext

import android.view.View
import android.widget.TextView

/**
 * Milliseconds.
 */
const val ANIMATION_DURATION = 300L

fun TextView.setTextAnimation(
        text: String,
        duration: Long = ANIMATION_DURATION,
        completion: (() -> Unit)? = null
) {
    // The text is replaced only after the fade-out finishes, so the old text never changes while
    // it is still visible.
    fadeOutAnimation(duration, completion = {
        setText(text)
        fadeInAnimation(duration, completion = completion)
    })
}

fun View.fadeOutAnimation(
        duration: Long = ANIMATION_DURATION,
        visibility: Int = View.INVISIBLE,
        completion: (() -> Unit)? = null
) {
    // withEndAction runs only when the animation ends normally, so a cancelled fade skips both the
    // visibility change and the completion.
    animate().alpha(0f).setDuration(duration).withEndAction {
        setVisibility(visibility)
        completion?.invoke()
    }
}

fun View.fadeInAnimation(
        duration: Long = ANIMATION_DURATION,
        completion: (() -> Unit)? = null
) {
    // Resetting alpha to 0 makes the fade-in run its full range even if the view was partly
    // visible.
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).withEndAction {
        completion?.invoke()
    }
}
