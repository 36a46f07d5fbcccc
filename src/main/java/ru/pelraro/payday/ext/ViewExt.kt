package ru.pelraro.payday.ext

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun <T : EditText> T.showKeyboard() {
    val inputMethodManager = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

fun <T : View> T.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun <T : View> T.requestFocusAndShowKeyboard() {
    // Waits for a layout pass so the view can take focus. The listener removes itself, so it runs
    // once.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            requestFocus()
            // Only an EditText opens the keyboard; other views just get focus.
            if (this@requestFocusAndShowKeyboard is EditText) {
                this@requestFocusAndShowKeyboard.showKeyboard()
            }
        }
    })
}
