/*
 * Edit field for an amount whose last two characters are kept out of reach: input is limited to
 * digits, space and ₽, and the last character is tinted. Touches past the allowed x are replaced
 * by a synthetic tap just before it. onSelectionChanged clamps any cursor or selection end that
 * falls within the final two characters.
 */
package ru.pelraro.payday.view

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText

import ru.pelraro.payday.R

class CurrencyTextInputEditText(context: Context, attrs: AttributeSet?) :
    TextInputEditText(context, attrs), TextWatcher {

    init {
        // With no transformation, the drawn text is the edited text, which is what
        // getAllowedCursorPlacementEnd measures with paint.
        transformationMethod = null
        keyListener = DigitsKeyListener.getInstance(ACCEPTED_CHARACTERS)
        setSelectAllOnFocus(false)
        // Registers itself so that afterTextChanged runs on every edit.
        addTextChangedListener(this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return text?.let {
            val allowedCursorPlacementEndMax = getAllowedCursorPlacementEnd(it)

            // Touches left of the boundary go through normally.
            if (event.x < allowedCursorPlacementEndMax) {
                super.onTouchEvent(event)
            } else {
                val downTime: Long = SystemClock.uptimeMillis()
                val eventTime: Long = SystemClock.uptimeMillis()

                // A down and up pair at one pixel before the boundary places the cursor there, as
                // a tap at that spot would.
                dispatchTouchEvent(
                    MotionEvent.obtain(
                        downTime, eventTime, MotionEvent.ACTION_DOWN,
                        allowedCursorPlacementEndMax - 1.0f, event.y, event.metaState
                    )
                )

                dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                        allowedCursorPlacementEndMax - 1.0f, event.y, event.metaState
                    )
                )

                // Returning false for a down event means the rest of that gesture is not sent to
                // this view.
                false
            }
        } ?: super.onTouchEvent(event)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        text.toString().length.also { length ->
            val newSelectionStart = limitSelection(selStart, length)
            val newSelectionEnd = limitSelection(selEnd, length)
            if (selEnd != newSelectionEnd || selStart != newSelectionStart) {
                // setSelection fires onSelectionChanged again, but clamped values map to
                // themselves, so the second call makes no further change.
                setSelection(newSelectionStart, newSelectionEnd)
            }
        }
    }

    private fun limitSelection(value: Int, length: Int): Int {
        // For length 6, a cursor at 6 or 5 moves to 4 and one at 3 stays. Text of one character or
        // none is left alone.
        return if (length - value > 2 || length <= 1) value else length - 2
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // nothing
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // nothing
    }

    /**
     * Returns the x where the text minus its last two characters ends, assuming centred text.
     * Text of one character or none returns the full width, so every touch passes.
     */
    private fun getAllowedCursorPlacementEnd(str: CharSequence): Int {
        val string = str.toString()
        val rect = Rect()
        if (string.length <= 1) {
            return width
        }

        paint.getTextBounds(string, 0, string.length, rect)
        val fullLength: Int = rect.width()
        paint.getTextBounds(string, 0, string.length - 2, rect)
        val withoutEndLength: Int = rect.width()

        // This is the left margin of the centred text plus the width of its leading part: width
        // 300, full 100 and leading 80 give 180.
        return (width - fullLength) / 2 + withoutEndLength
    }

    override fun afterTextChanged(s: Editable?) {
        // Each edit adds a span over whatever is now the last character.
        if (s != null && s.isNotEmpty()) {
            s.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorQuaternary)),
                s.length - 1,
                s.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    companion object {
        const val ACCEPTED_CHARACTERS = "0123456789 ₽"
    }
}
