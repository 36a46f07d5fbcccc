package ru.pelraro.payday.ui.common

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Shared sheet callback: the keyboard is hidden as soon as the user drags the sheet.
 */
class BottomSheetCallback(private val context: Context) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(bottomSheet.windowToken, 0)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
