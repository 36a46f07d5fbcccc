/*
 * Provides a numeric keypad that turns each tap into a call on a KeyboardClicked listener: cancel,
 * remove or a digit. On construction it inflates the keypad, reads an optional cancel label from
 * styled attributes, and registers itself as click listener. It is attached to every TextView
 * found by walking the layout tree, and to the remove area. keyboardClicked must be assigned
 * before the first tap. changeBackButtonIcon lets the caller swap the remove key's image between a
 * delete glyph and a biometric icon.
 */
package ru.pelraro.payday.ui.pin.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import ru.pelraro.payday.pin_code.R
import ru.pelraro.payday.ui.pin.common.dto.RemoveButtonBehavior

class PinKeyboardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Receives every key press; reading this lateinit property before it is assigned throws.
     */
    lateinit var keyboardClicked: KeyboardClicked

    init {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        // Skipped in the layout editor preview, so there the view stays empty.
        if (!isInEditMode) {
            val inflater = LayoutInflater.from(context)
            inflater.inflate(R.layout.pin_keyboard, this)

            val attributes: TypedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.PinKeyboardView)
            val cancelTextValue = attributes.getString(0)

            attributes.recycle()
            initializeClickListeners()

            // With no label, the cancel key is made inert: the listener that
            // initializeClickListeners just set is removed, and the background is cleared. This
            // must run after that call, or the listener would be added back.
            if (cancelTextValue.isNullOrEmpty()) {
                findViewById<TextView>(R.id.textViewCancel).setOnClickListener(null)
                findViewById<TextView>(R.id.textViewCancel).background = null
            } else {
                findViewById<TextView>(R.id.textViewCancel).text = cancelTextValue
            }
        }
    }

    private fun initializeClickListeners() {
        // Only leaf views are collected, so ViewGroups such as the remove area get no listener
        // here and are wired separately on the next line.
        getChilds(this).filterIsInstance<TextView>().forEach { it.setOnClickListener(this) }
        findViewById<RelativeLayout>(R.id.layoutRemove).setOnClickListener(this)
    }

    /**
     * Recursive depth-first walk in which a ViewGroup contributes its descendants instead of
     * itself, so nesting depth does not matter.
     */
    private fun getChilds(group: ViewGroup): List<View> {
        val views = ArrayList<View>()
        for (view in group.children) {
            if (view is ViewGroup) {
                views.addAll(getChilds(view))
            } else {
                views.add(view)
            }
        }

        return views
    }

    override fun onClick(v: View) {
        if (v.id == R.id.textViewCancel) {
            keyboardClicked.onBack()
        } else if (v.id == R.id.layoutRemove) {
            keyboardClicked.onRemove()
        } else {
            // Any other clickable TextView without a digit id reaches the listener as -1.
            val item = when (v.id) {
                R.id.textView1 -> 1
                R.id.textView2 -> 2
                R.id.textView3 -> 3
                R.id.textView4 -> 4
                R.id.textView5 -> 5
                R.id.textView6 -> 6
                R.id.textView7 -> 7
                R.id.textView8 -> 8
                R.id.textView9 -> 9
                R.id.textView0 -> 0
                else -> -1
            }
            keyboardClicked.onClick(item)
        }
    }

    interface KeyboardClicked {
        fun onBack()

        fun onRemove()

        fun onClick(digit: Int)
    }

    fun changeBackButtonIcon(removeButtonBehavior: RemoveButtonBehavior) {
        // Any value other than REMOVE_ICON shows the biometric icon.
        val icon = if (removeButtonBehavior == RemoveButtonBehavior.REMOVE_ICON) {
            R.drawable.pin_dot_remove
        } else {
            R.drawable.pin_biometric
        }
        findViewById<ImageView>(R.id.removeImageView).setImageResource(icon)
    }
}
