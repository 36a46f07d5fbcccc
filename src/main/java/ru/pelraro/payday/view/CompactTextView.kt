/*
 * The first super.onMeasure lays out the text. The widest line is then read from that layout, and
 * a second pass with an AT_MOST spec narrows the view when that line is narrower than the first
 * measurement.
 */
package ru.pelraro.payday.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.textview.MaterialTextView

import kotlin.math.ceil

/**
 * Text view that shrinks its width to the widest line when the width is not exact.
 */
class CompactTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : MaterialTextView(context, attributeSet, style) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val textLayout = layout
        val lines = textLayout.lineCount
        if (lines > 0) {
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                var maxWidth = textLayout.getLineWidth(0)
                for (i in 1..lines - 1) {
                    val lineWidth = textLayout.getLineWidth(i)
                    if (lineWidth > maxWidth) {
                        maxWidth = lineWidth
                    }
                }
                val paddings = compoundPaddingLeft + compoundPaddingRight
                // ceil keeps a fractional width from clipping glyphs: a 120.3 px line with 16 px
                // of paddings gives 137.
                val rightWidth = ceil(maxWidth).toInt() + paddings
                // The view only ever shrinks. When the text already fills the measured width, the
                // first measurement stands and no second pass runs.
                if (rightWidth < measuredWidth) {
                    val rightMeasure = MeasureSpec.makeMeasureSpec(rightWidth, MeasureSpec.AT_MOST)
                    // rightWidth is the widest line from the first pass, so that text still fits
                    // within the tighter limit.
                    super.onMeasure(rightMeasure, heightMeasureSpec)
                }
            }
        }
    }
}
