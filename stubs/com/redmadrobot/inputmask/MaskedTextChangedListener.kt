// Stand-in for the input-mask library (com.redmadrobot:input-mask-android), which no registry
// serves here. Only what the app calls: MaskedTextChangedListener.installOn, ValueListener and
// rightToLeft, with a working formatter for masks such as "+7 ([000]) [000]-[00]-[00]",
// "[0000]" and "[000] [000] ₽" (filled from the right).
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Formats the text of an EditText by a mask while the user types. In the mask, characters in
 * square brackets are what the user types: 0 a digit, 9 an optional digit, A a letter, a an
 * optional letter, _ a letter or digit, - an optional letter or digit. Characters outside
 * brackets are put in by the mask and are not part of the extracted value; characters in curly
 * braces are put in by the mask and are part of it.
 */
open class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    /**
     * Right to left: the mask is filled from its end, e.g. "[000] [000] ₽" shows 12500 as
     * "12 500 ₽".
     */
    var rightToLeft = false

    private var afterText = ""
    private var caretPosition = 0
    private var result = Result("", "", 0, false)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence, cursorPosition: Int, before: Int, count: Int) {
        // While deleting, the mask puts in no trailing characters, so they can be deleted too.
        val isDeletion = before > 0 && count == 0
        val caret = if (isDeletion) cursorPosition else cursorPosition + count
        result = apply(text.toString(), caret, autocomplete = !isDeletion)
        afterText = result.formattedText
        caretPosition = result.caretPosition
    }

    override fun afterTextChanged(edit: Editable?) {
        if (edit == null) return
        field.removeTextChangedListener(this)
        if (edit.toString() != afterText) edit.replace(0, edit.length, afterText)
        field.setSelection(caretPosition.coerceIn(0, field.text.length))
        field.addTextChangedListener(this)
        valueListener?.onTextChanged(result.complete, result.extractedValue, afterText)
    }

    /**
     * On focus the characters the mask starts with are put in, e.g. "+7 (" (left to right only).
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) return
        val text = field.text.toString()
        val focused = apply(text, text.length, autocomplete = true)
        if (focused.formattedText != text) {
            field.setText(focused.formattedText)
        }
    }

    private fun apply(text: String, caret: Int, autocomplete: Boolean): Result {
        if (!rightToLeft) return Mask.of(primaryFormat).apply(text, caret, autocomplete)
        // Right to left: the reversed text through the reversed mask, read back reversed. Nothing
        // is put in before the first typed character (the mask's end, " ₽", comes with it).
        val reversed = Mask.of(reverseFormat(primaryFormat))
            .apply(text.reversed(), text.length - caret, autocomplete = false)
        return Result(
            reversed.formattedText.reversed(),
            reversed.extractedValue.reversed(),
            reversed.formattedText.length - reversed.caretPosition,
            reversed.complete
        )
    }

    private fun reverseFormat(format: String): String = format.reversed().map {
        when (it) {
            '[' -> ']'
            ']' -> '['
            '{' -> '}'
            '}' -> '{'
            else -> it
        }
    }.joinToString("")

    class Result(
        val formattedText: String,
        val extractedValue: String,
        val caretPosition: Int,
        val complete: Boolean
    )

    /**
     * A parsed mask: one slot per position, either a character the user types or a fixed one.
     */
    private class Mask(private val slots: List<Slot>) {

        class Slot(val char: Char, val fixed: Boolean, val extracted: Boolean, val optional: Boolean) {
            fun accepts(c: Char): Boolean = when (char) {
                '0', '9' -> c.isDigit()
                'A', 'a' -> c.isLetter()
                else -> c.isLetterOrDigit()
            }
        }

        fun apply(text: String, caret: Int, autocomplete: Boolean): Result {
            val formatted = StringBuilder()
            val extracted = StringBuilder()
            var caretOut = -1
            var index = 0
            var slot = 0
            while (index < text.length && slot < slots.size) {
                val c = text[index]
                val current = slots[slot]
                if (current.fixed) {
                    formatted.append(current.char)
                    if (current.extracted) extracted.append(current.char)
                    // A typed character equal to the fixed one is taken as it
                    if (c == current.char) index++
                    slot++
                } else if (current.accepts(c)) {
                    if (caretOut < 0 && index >= caret) caretOut = formatted.length
                    formatted.append(c)
                    extracted.append(c)
                    index++
                    slot++
                } else if (current.optional) {
                    slot++
                } else {
                    // A character the slot can't take is dropped
                    index++
                }
            }
            while (autocomplete && slot < slots.size && slots[slot].fixed) {
                formatted.append(slots[slot].char)
                if (slots[slot].extracted) extracted.append(slots[slot].char)
                slot++
            }
            if (caretOut < 0) caretOut = formatted.length
            val complete = slots.drop(slot).none { !it.fixed && !it.optional }
            return Result(formatted.toString(), extracted.toString(), caretOut, complete)
        }

        companion object {
            private val cache = HashMap<String, Mask>()

            fun of(format: String): Mask = cache.getOrPut(format) { parse(format) }

            private fun parse(format: String): Mask {
                val slots = ArrayList<Slot>()
                var inValue = false
                var inExtracted = false
                var escaped = false
                for (c in format) {
                    when {
                        escaped -> {
                            slots.add(Slot(c, fixed = true, extracted = inExtracted, optional = false))
                            escaped = false
                        }
                        c == '\\' -> escaped = true
                        c == '[' -> inValue = true
                        c == ']' -> inValue = false
                        c == '{' -> inExtracted = true
                        c == '}' -> inExtracted = false
                        // "…" repeats the slot before it; only fixed-length masks are used here
                        inValue && c == '…' -> Unit
                        inValue -> slots.add(Slot(c, fixed = false, extracted = true, optional = c == '9' || c == 'a' || c == '-'))
                        else -> slots.add(Slot(c, fixed = true, extracted = inExtracted, optional = false))
                    }
                }
                return Mask(slots)
            }
        }
    }

    companion object {
        /**
         * Puts a listener on the field for text changes and focus, and returns it.
         */
        fun installOn(editText: EditText, primaryFormat: String, valueListener: ValueListener? = null): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(primaryFormat, editText, valueListener)
            editText.addTextChangedListener(listener)
            editText.onFocusChangeListener = listener
            return listener
        }
    }
}
