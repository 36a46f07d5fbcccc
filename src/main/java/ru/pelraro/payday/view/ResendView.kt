/*
 * Wraps a resend link, a label and a countdown counter in one ConstraintLayout, with the link and
 * label texts taken from styled attributes. Callers set onClickListner to react to link taps. Each
 * tick, they call updateTimer to switch between showing the countdown and showing the link.
 */
package ru.pelraro.payday.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.pelraro.payday.login.R

class ResendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The span reads this only when tapped, so it can be set or replaced after construction; while
     * null, taps do nothing.
     */
    var onClickListner: OnClickListener? = null

    init {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        // In the layout editor nothing is inflated, so the views looked up later do not exist
        // there.
        if (!isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.resend_view, this)
            val array = context.obtainStyledAttributes(attrs, R.styleable.ResendView)
            // Styleable index 1 gives the link text and index 0 the label text; an unset attribute
            // yields null, which setupSendButton falls back from.
            val sendButtonText = array.getString(1)
            val prefixText = array.getString(0)
            array.recycle()
            setupSendButton(sendButtonText, prefixText)
        }
    }

    private fun setupSendButton(customText: String?, resendAfterText: String?) {
        val text = customText ?: resources.getString(R.string.resend_code_now)
        val spannable = SpannableStringBuilder(text)
        val boldSpanLength = text.length

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickListner?.onClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(ru.pelraro.payday.R.color.colorPrimary)
            }
        }
        // The span covers the whole text, e.g. a 10-character string is clickable over 0..10.
        spannable.setSpan(clickableSpan, 0, boldSpanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.sendButton).text = spannable
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        findViewById<TextView>(R.id.sendButton).movementMethod = LinkMovementMethod.getInstance()
        // With no label attribute the label keeps the text set in the layout.
        resendAfterText?.let {
            findViewById<TextView>(R.id.labelTextView).text = it
        }

    }

    fun updateTimer(seconds: Int) {
        // Counter and label share one visibility and the link gets the opposite: seconds=5 shows
        // counter and label with the link hidden, seconds=0 shows only the link; INVISIBLE keeps
        // their space in the layout.
        findViewById<TextView>(R.id.counterTextView).visibility = if (seconds > 0) VISIBLE else INVISIBLE
        findViewById<TextView>(R.id.labelTextView).visibility = findViewById<TextView>(R.id.counterTextView).visibility
        findViewById<TextView>(R.id.sendButton).visibility = if (seconds > 0) INVISIBLE else VISIBLE
        // seconds both picks the plural form and fills the format argument.
        findViewById<TextView>(R.id.counterTextView).text =
            context.resources.getQuantityString(R.plurals.resend_timer_text, seconds, seconds)
    }
}
