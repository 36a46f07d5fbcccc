/*
 * Switches a text field's end icon between a running progress animation and no icon.
 */
package ru.pelraro.payday.ext

import android.graphics.drawable.Animatable
import com.google.android.material.textfield.TextInputLayout

/**
 * The drawable is animated only if it implements Animatable.
 */
fun TextInputLayout.showEndIconIndicator() {
    endIconMode = TextInputLayout.END_ICON_CUSTOM
    val progressBarDrawable = context.progressBarDrawable
    endIconDrawable = progressBarDrawable
    (progressBarDrawable as? Animatable)?.start()
}

fun TextInputLayout.hideEndIconIndicator() {
    endIconMode = TextInputLayout.END_ICON_NONE
}
