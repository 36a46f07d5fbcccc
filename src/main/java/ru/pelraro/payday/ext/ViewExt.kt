/*
 * View helpers for the soft keyboard, dp and pixel conversion, and snackbar styling.
 */
package ru.pelraro.payday.ext

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

/**
 * SHOW_FORCED opens the keyboard even when the user did not explicitly ask for it.
 */
fun <T : EditText> T.showKeyboard() {
    val inputMethodManager = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

fun <T : View> T.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
    // Uses the view's window token, so the call does nothing useful before the view is attached.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Waits for the next layout pass so the view can take focus. The listener removes itself first, so
 * it runs only once. The keyboard opens only for an EditText; other views just get focus.
 */
fun <T : View> T.requestFocusAndShowKeyboard() {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            requestFocus()
            if (this@requestFocusAndShowKeyboard is EditText) {
                this@requestFocusAndShowKeyboard.showKeyboard()
            }
        }
    })
}

/**
 * Dp to pixels by the system display metrics, so no context is needed: 8.dp, getDp(1.5f).
 */
val Number.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

/**
 * The JvmName lets Java callers use dpToPx.
 */
@JvmName("dpToPx")
fun getDp(value: Number): Float = value.dp

/**
 * Pixels back to dp: 80.dp.toInt().pxToDp gives about 80.
 */
val Number.pxToDp: Float
    get() = toFloat() / Resources.getSystem().displayMetrics.density

/**
 * Sets white text and returns the same snackbar so calls can be chained.
 */
fun Snackbar.customize(context: Context): Snackbar {
    setTextColor(ContextCompat.getColor(context, ru.pelraro.payday.R.color.white))
    return this
}
