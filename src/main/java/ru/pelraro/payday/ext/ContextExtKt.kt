/*
 * Context helpers for theme-resolved drawables, plus the card-suffix length constant.
 */
package ru.pelraro.payday.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.core.content.ContextCompat
import androidx.core.content.res.getDrawableOrThrow

import ru.pelraro.payday.R

/**
 * toShortString uses this as the number of trailing card characters shown.
 */
const val CARD_PART_LENGTH = 4

val Context.progressBarDrawable: Drawable
    get() {
        val outValue = TypedValue()
        // resolveRefs is false, so data holds the style resource id itself, which
        // obtainStyledAttributes needs next.
        theme.resolveAttribute(android.R.attr.progressBarStyleSmall, outValue, false)
        val progressBarStyle = outValue.data
        val attributes = obtainStyledAttributes(progressBarStyle, intArrayOf(android.R.attr.indeterminateDrawable))
        // Throws if that style defines no indeterminateDrawable.
        val drawable = attributes.getDrawableOrThrow(0)
        attributes.recycle()
        return drawable
    }

/**
 * Nullable, since ContextCompat.getDrawable may return null.
 */
val Context.defaultHomeDrawable get() = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)
