/*
 * Extensions for EditText, TextView and TickerView. They cover a tap zone at the right edge, text
 * sizes set in pixels, text appearance applied to a TickerView, and animated text scaling.
 */
package ru.pelraro.payday.ext

import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView

import com.robinhood.ticker.TickerView

import ru.pelraro.payday.home.R

fun EditText.onEndDrawableClicked(onClick: (EditText) -> Unit) {
    // The zone is the rightmost 2 × side_margin pixels. For example, with a 16px margin and a
    // 300px width, touches with x > 268 qualify. Every event in the zone is consumed so the
    // EditText does not react, and onClick fires only on ACTION_UP. Touches outside the zone
    // return false and reach the EditText normally.
    this.setOnTouchListener { v, event ->
        var hasConsumed = false
        if (v is EditText) {
            val dim = v.context.resources.getDimensionPixelSize(R.dimen.side_margin)
            val triggeredWidth = dim * 2
            if (event.x > v.width - triggeredWidth) {
                if (event.action == MotionEvent.ACTION_UP) {
                    onClick(this)
                }
                hasConsumed = true
            }
        }
        hasConsumed
    }
}

fun TextView.setTextSizePixel(size: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
}

fun TickerView.setTextAppearance(textAppearanceResource: Int) {
    // Reads only textStyle and textSize from the style. A missing attribute falls back to 0.
    val attributes = context.obtainStyledAttributes(
            textAppearanceResource,
            ru.pelraro.payday.R.styleable.TextAppearance
    )
    val textStyle = attributes.getInt(ru.pelraro.payday.R.styleable.TextAppearance_android_textStyle, 0)

    textSize = attributes.getDimensionPixelSize(
            ru.pelraro.payday.R.styleable.TextAppearance_android_textSize, 0
    ).toFloat()
    // Keeps the current typeface family and applies only the style flags.
    typeface = Typeface.create(typeface, textStyle)

    // The attributes are recycled after both values have been read.
    attributes.recycle()
}

/**
 * Pixels to sp, the unit of TextView.setTextSize(float) that the "textSize" animation calls.
 */
fun TextView.getSp(px: Float): Float = px / resources.displayMetrics.scaledDensity

fun TextView.sizeScaleAnimation(scale:Float, durationInMilliSec:Long){
    // The range runs from the current size in sp to that size times scale; for example, 20sp with
    // scale 1.5 ends at 30sp.
    val anim = ObjectAnimator.ofFloat(this, "textSize", getSp(textSize), getSp(textSize) * scale)
    anim.addUpdateListener {
        setTextSizePixel(it.animatedValue as Float)
    }
    anim.duration = durationInMilliSec
    anim.start()
}

fun TickerView.sizeScaleAnimation(scale:Float, durationInMilliSec:Long){
    // Animates from the current textSize to textSize × scale, with each frame's value assigned
    // back in the listener.
    val anim = ObjectAnimator.ofFloat(this, "textSize", textSize, textSize * scale)
    anim.addUpdateListener {
        textSize = it.animatedValue as Float
    }
    anim.duration = durationInMilliSec
    anim.start()
}
