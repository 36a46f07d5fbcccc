/*
 * Shows one horizontal progress bar per story and plays them in turn. bindViews builds the bars
 * from storiesCount, which is read from the layout attributes and reset by setStoriesCount.
 * startStories fills the earlier bars and starts one, and when a bar's animator ends,
 * onBarFinished advances current and starts the next bar or reports completion. skip and reverse
 * move current by hand, pause and resume act on the current bar's animator, and all of them share
 * current, which stays -1 until startStories runs.
 */
package ru.pelraro.payday.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ru.pelraro.payday.onboarding.R

/**
 * Row of story progress bars: the current bar fills over the story duration, then the next one
 * starts. The listener hears each move to the next or previous bar and the end of the last one.
 */
class StoriesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface StoriesListener {
        fun onNext()

        fun onPrev()

        fun onComplete()
    }

    /**
     * Bar objects in view order, so list index i is story index i; the spacer views go into the
     * layout but not into this list.
     */
    private val bars = ArrayList<PausableProgress>()
    private var storiesCount: Int
    private var storyDuration = 0L
    /**
     * -1 means nothing has started: skip, pause and resume then find no bar through getOrNull, and
     * reverse returns at once.
     */
    private var current = -1
    private var storiesListener: StoriesListener? = null

    private val progressColor: Int
    private val progressBackgroundColor: Int

    init {
        orientation = HORIZONTAL
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.StoriesProgressView)
        storiesCount = attributes.getInt(R.styleable.StoriesProgressView_progressCount, 0)
        progressColor = attributes.getColor(
            R.styleable.StoriesProgressView_progressColor,
            ContextCompat.getColor(context, R.color.progress_primary)
        )
        progressBackgroundColor = attributes.getColor(
            R.styleable.StoriesProgressView_progressBackgroundColor,
            ContextCompat.getColor(context, R.color.progress_secondary)
        )
        attributes.recycle()
        bindViews()
    }

    private fun bindViews() {
        // Old bars are cleared first, which cancels their animators; their end callbacks then see
        // the cancel and do not call onBarFinished with a stale index.
        bars.forEach { it.clear() }
        bars.clear()
        removeAllViews()
        // With 3 stories this adds 5 children: bar, spacer, bar, spacer, bar.
        for (i in 0 until storiesCount) {
            // Bars share the width equally, with a small gap between neighbours.
            if (i > 0) {
                addView(
                    View(context),
                    LayoutParams(resources.getDimensionPixelSize(R.dimen.progress_bar_space_width), 0)
                )
            }
            val bar = PausableProgress(i)
            addView(bar.view, LayoutParams(0, resources.getDimensionPixelSize(R.dimen.progress_bar_height), 1f))
            bars.add(bar)
        }
    }

    fun setStoriesCount(count: Int) {
        storiesCount = count
        bindViews()
    }

    fun setStoriesListener(listener: StoriesListener) {
        storiesListener = listener
    }

    fun setStoryDuration(duration: Long) {
        storyDuration = duration
    }

    /**
     * Bars before from are shown full, from is started and the rest are emptied.
     */
    fun startStories(from: Int = 0) {
        // Precondition: from is a valid index, or bars[from] throws. With 4 bars and from = 2,
        // bars 0 and 1 show full, bar 3 is emptied and bar 2 is started.
        bars.forEachIndexed { i, bar -> if (i < from) bar.fill() else bar.clear() }
        current = from
        bars[from].start()
    }

    /**
     * Completes the current bar at once, as if its time had run out.
     */
    fun skip() {
        // Filling cancels the bar's animator, so its own end callback does nothing and this call
        // is the only advance; with 3 bars and current 2 it reports onComplete.
        bars.getOrNull(current)?.let {
            it.fill()
            onBarFinished(it.index)
        }
    }

    /**
     * Empties the current bar and starts the previous one again; on the first bar nothing happens.
     */
    fun reverse() {
        if (current <= 0) return
        bars[current].clear()
        // The previous bar restarts from empty, since start() clears it and hides its full view.
        current--
        bars[current].start()
        storiesListener?.onPrev()
    }

    fun pause() {
        bars.getOrNull(current)?.animator?.pause()
    }

    fun resume() {
        bars.getOrNull(current)?.animator?.resume()
    }

    fun destroy() {
        bars.forEach { it.clear() }
    }

    private fun onBarFinished(index: Int) {
        // A bar that is no longer current, such as one already skipped, cannot advance the stories
        // a second time.
        if (index != current) return
        if (current < bars.size - 1) {
            current++
            bars[current].start()
            storiesListener?.onNext()
        } else {
            storiesListener?.onComplete()
        }
    }

    /**
     * One bar of pausable_progress: the front view grows from the left over the story duration,
     * the max view shows a finished bar.
     */
    private inner class PausableProgress(val index: Int) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.pausable_progress, this@StoriesProgressView, false)
        private val front: View = view.findViewById(R.id.front_progress)
        private val max: View = view.findViewById(R.id.max_progress)
        var animator: ValueAnimator? = null

        init {
            view.findViewById<View>(R.id.back_progress).setBackgroundColor(progressBackgroundColor)
            front.setBackgroundColor(progressColor)
            max.setBackgroundColor(progressColor)
            // Scaling grows from the left edge: with the linear interpolator, halfway through the
            // duration scaleX is 0.5 and the front covers the left half.
            front.pivotX = 0f
        }

        fun start() {
            clear()
            front.scaleX = 0f
            front.visibility = View.VISIBLE
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = storyDuration
                interpolator = LinearInterpolator()
                addUpdateListener { front.scaleX = it.animatedValue as Float }
                addListener(object : AnimatorListenerAdapter() {
                    // ValueAnimator.cancel() also calls onAnimationEnd, so this flag keeps a
                    // cancelled bar from being filled and finishing.
                    private var cancelled = false

                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (!cancelled) {
                            fill()
                            onBarFinished(index)
                        }
                    }
                })
                start()
            }
        }

        fun fill() {
            stop()
            front.visibility = View.INVISIBLE
            max.visibility = View.VISIBLE
        }

        fun clear() {
            stop()
            front.visibility = View.INVISIBLE
            max.visibility = View.GONE
        }

        private fun stop() {
            animator?.let {
                // Nulled before cancel(), so pause(), resume() and a later stop() find no animator
                // for this bar.
                animator = null
                it.cancel()
            }
        }
    }
}
