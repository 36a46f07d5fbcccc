/*
 * Shows a row of dots that mirrors how many PIN digits have been entered. While work runs, the row
 * is swapped for a progress spinner. On a wrong PIN, every dot turns the error colour and the view
 * shakes. The constructor inflates the layout, reads the dot count from styled attributes, then
 * builds one dot per digit and empties them all through refresh(0). Callers then pass refresh the
 * number of digits typed; the error tint stays until the next refresh resets each dot's image.
 */
package ru.pelraro.payday.ui.pin.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import ru.pelraro.payday.pin_code.R

class PinCodeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Default dot count, kept when the styled attribute is absent or not positive.
     */
    private var length: Int = 4
    /**
     * Dots are kept in the order they were added to the container, so index i is the i-th digit.
     */
    private val pins: ArrayList<ImageView> = ArrayList()
    private lateinit var container: ViewGroup
    private lateinit var progressBar: ProgressBar

    init {
        val inflater = LayoutInflater.from(context)
        val inflatedView = inflater.inflate(R.layout.pin_row_view, this)
        container = inflatedView.findViewById(R.id.pin_code_container)
        progressBar = inflatedView.findViewById(R.id.progressBar)

        val attributes: TypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PinCodeView)
        // Index 0 of the styleable array is read with 0 as its default, so a missing attribute
        // fails the check below and leaves length at 4.
        val length = attributes.getInt(0, 0)
        if (length > 0) {
            this.length = length
        }

        // Recycled before initViews, which only needs the length already copied out.
        attributes.recycle()

        initViews(inflater)
    }

    private fun initViews(inflater: LayoutInflater) {
        // The inclusive range makes exactly length dots; inflating with attachToRoot false returns
        // the dot itself, so it can be cast and added to the container instead of to this layout.
        for (i in 1..length) {
            val pin = inflater.inflate(R.layout.pin_dot_view, this, false) as ImageView
            container.addView(pin)
            pins.add(pin)
        }

        refresh(0)
    }

    fun refresh(position: Int) {
        for (i in 0 until length) {
            val pin = pins[i]

            // position is the count of digits entered. With position 2, dots 0 and 1 are full and
            // the rest are empty; 0 empties all, and any value of length or more fills every dot.
            if (position - 1 >= i) {
                pin.setImageResource(R.drawable.pin_item_full)
            } else {
                pin.setImageResource(R.drawable.pin_item_empty)
            }
        }
    }

    fun showLoadingIndicator() {
        container.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    fun hideLoadingIndicator() {
        container.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    fun renderInvalidPin() {
        renderPinsAsInvalid()
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
    }

    private fun renderPinsAsInvalid() {
        // One drawable instance is shared by every dot; mutate gives it its own state, so the tint
        // does not reach other drawables loaded from this resource.
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.pin_item_full, null)
        // If the drawable cannot be loaded, each dot is given null and shows nothing.
        drawable?.also {
            val mutated = it.mutate()
            DrawableCompat.setTint(mutated, resources.getColor(ru.pelraro.payday.R.color.colorError))
            // SRC_IN keeps the dot's shape and replaces its colour with the error colour.
            DrawableCompat.setTintMode(mutated, PorterDuff.Mode.SRC_IN)
        }

        for (i in 0 until length) {
            pins[i].setImageDrawable(drawable)
        }
    }
}
