/*
 * Shows one onboarding story as a sequence of full-screen layout pages, with a progress indicator
 * that advances automatically and responds to taps. The layout ids, background color resource and
 * story id come from the arguments bundle built by newInstance. The progress view's listener
 * callbacks (onNext, onPrev, onComplete) move the local page index, and the fragment calls the
 * StoryViewModel when the story should change. That view model is scoped to the parent fragment,
 * so sibling story fragments share it.
 */
package ru.pelraro.payday.ui.stories

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.android.synthetic.main.story_fragment.*
import ru.pelraro.payday.onboarding.R
import ru.pelraro.payday.ui.onboarding.OnboardingActivity
import ru.pelraro.payday.view.StoriesProgressView

class StoryFragment : Fragment(), StoriesProgressView.StoriesListener {

    /**
     * Index into layouts of the page currently shown; the guards in onNext and onPrev keep it
     * between 0 and layouts.size - 1.
     */
    private var page = 0

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * The owner is the parent fragment, so every StoryFragment under it gets the same
     * StoryViewModel. The factory is only set in onAttach, so this must not be read earlier.
     */
    private val storyViewModel: StoryViewModel by viewModels({ requireParentFragment() }) { viewModelProvider }

    private var pressTime = 0L

    // Pauses the stories while pressed; a press longer than DOWN_UP_LIMIT consumes the click
    private val onTouchListener = View.OnTouchListener { _, event ->
        return@OnTouchListener when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                stories.pause()
                return@OnTouchListener false
            }
            MotionEvent.ACTION_UP -> {
                val now = System.currentTimeMillis()
                stories.resume()
                // For example, a 300 ms tap returns false and the click listener still runs, while
                // a 700 ms hold returns true and suppresses the click.
                return@OnTouchListener DOWN_UP_LIMIT < now - pressTime
            }
            else -> false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as OnboardingActivity).onboardingComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.story_fragment, container, false)
    }

    private fun updateColor(){
        arguments?.let {
            // The argument holds a color resource id, so it is resolved to an actual color here.
            // If there are no arguments, the background is left unchanged.
            val color = ContextCompat.getColor(requireContext(), it.getInt(COLOR_ARGUMENT))
            requireView().background = ColorDrawable(color)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateColor()
        // One progress segment per layout page; for example, three layouts give three segments.
        stories.setStoriesCount(layouts.size)
        stories.setStoriesListener(this)
        stories.setStoryDuration(STORY_DURATION_MS)


        skip.setOnClickListener { stories.skip() }
        skip.setOnTouchListener(onTouchListener)

        prev.setOnClickListener { onPrevListener() }
        prev.setOnTouchListener(onTouchListener)

        clean.setOnClickListener {
            findNavController().popBackStack()
        }

        activity?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), android.R.color.transparent)
        inflatePage(0)
    }

    override fun onResume() {
        super.onResume()
        // A story counts as read as soon as it is resumed. startStories(page) restarts the
        // progress from the page reached before the pause.
        storyViewModel.markStoryAsRead(storyId)
        stories.startStories(page)
        updateColor()
    }

    override fun onPause() {
        super.onPause()
        stories.pause()
    }

    private val storyId: Int
        get() = arguments?.getInt(ID_ARGUMENT) ?: 0

    private val layouts: IntArray
        get() = arguments?.getIntArray(LAYOUTS_ARGUMENT) ?: IntArray(0)

    private fun inflatePage(page: Int){
        // Passing viewStub as the parent gives the page correct layout params without attaching it
        // yet. removeAllViews then ensures only one page is shown at a time.
        val view = LayoutInflater.from(requireContext())
            .inflate(layouts[page], viewStub, false)
        viewStub.removeAllViews()
        viewStub.addView(view)
    }

    override fun onNext() {
        // On the last page nothing changes here; moving to the next story is left to onComplete.
        if (page < layouts.size - 1) {
            page++
            inflatePage(page)
        }
    }

    private fun onPrevListener() {
        // On the first page, navigation goes back to the previous story; otherwise the progress
        // view is stepped back within this story.
        if (page == 0) {
            storyViewModel.prevStory()
        } else {
            stories.reverse()
        }
    }

    override fun onPrev() {
        if (page > 0) {
            page--
            inflatePage(page)
        }
    }

    override fun onDestroy() {
        // The safe call covers the case where the synthetic view reference is already null.
        stories?.destroy()
        super.onDestroy()
    }

    override fun onComplete() {
        // Asks the shared view model for the next story and records this one as read.
        storyViewModel.nextStory(storyId)
    }

    companion object {

        /**
         * colorId is a color resource id, not a color value; it is resolved in updateColor.
         */
        fun newInstance(storyId: Int, @ColorRes colorId: Int, layouts: IntArray): StoryFragment {
            val argument = Bundle()
            argument.putInt(ID_ARGUMENT, storyId)
            argument.putInt(COLOR_ARGUMENT, colorId)
            argument.putIntArray(LAYOUTS_ARGUMENT, layouts)
            return StoryFragment().apply {
                arguments = argument
            }
        }

        val STORY_DURATION_MS = 10_000L
        const val DOWN_UP_LIMIT = 500L

        const val ID_ARGUMENT = "POSITION"
        const val LAYOUTS_ARGUMENT = "LAYOUTS"
        const val COLOR_ARGUMENT = "COLOR"
    }
}
