/*
 * Shows the onboarding story cards as a three-page ViewPager2 driven by a StoryViewModel. The
 * ViewModel factory is injected in onAttach, and the ViewModel is first read in onViewCreated,
 * which comes after it. onViewCreated observes two streams. A successful storyCards result
 * installs the pager adapter once, at the page given by the navigation argument. A successful
 * storyNavigation result moves the pager forward or back and is then consumed. Moving forward from
 * the last page pops this fragment off the back stack.
 */
package ru.pelraro.payday.ui.stories

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import javax.inject.Inject
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.onboarding.R
import ru.pelraro.payday.ui.onboarding.OnboardingActivity
import ru.pelraro.payday.ui.onboarding.dto.StoryCardDto
import ru.pelraro.payday.util.DepthPageTransformer

class StoriesContainerFragment : Fragment() {

    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * The factory lambda runs lazily on first access, so this must not be touched before onAttach
     * has run injection.
     */
    private val storyViewModel: StoryViewModel by viewModels(factoryProducer = { viewModelProvider })

    private val args: StoriesContainerFragmentArgs by navArgs()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.stories_container_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the content draw behind the system bars, edge to edge.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

        storyViewModel.storyNavigation.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    when (it.requiredData) {
                        StoryViewModel.Direction.NEXT -> nextStory()
                        StoryViewModel.Direction.PREV -> prevStory()
                        else -> {}
                    }
                    // Runs after every SUCCESS result, including one whose direction is neither
                    // NEXT nor PREV.
                    storyViewModel.consumeNextStory()
                }
                else -> {}
            }
        }

        storyViewModel.storyCards.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    showCards(it.requiredData)
                }
                else -> {}
            }
        }

        makeStatusBarIconsWhite()
    }

    private fun showCards(cards: List<StoryCardDto>) {
        // Later card emissions are ignored once an adapter exists, so they never rebuild the pages
        // or jump back to args.position.
        if (view!!.findViewById<ViewPager2>(R.id.pager).adapter != null) return
        view!!.findViewById<ViewPager2>(R.id.pager).adapter =
            StoriesContainerPagerAdapter(this, cards)
        view!!.findViewById<ViewPager2>(R.id.pager)
            .setPageTransformer(DepthPageTransformer())
        // Jumps without animation to the requested start page, which is 0 when no argument was
        // passed.
        view!!.findViewById<ViewPager2>(R.id.pager).setCurrentItem(args.position, false)
    }

    private fun makeStatusBarIconsWhite() {
        requireActivity().window.decorView.apply {
            // The AND with the inverted flag clears only the light-status-bar bit and keeps every
            // other UI flag, which gives white status bar icons.
            systemUiVisibility =
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    private fun nextStory() {
        // Pages 0 and 1 advance by one. On page 2, the last of three, the fragment closes instead:
        // currentItem 2 leads to popBackStack.
        if (view!!.findViewById<ViewPager2>(R.id.pager).currentItem < 2) {
            view!!.findViewById<ViewPager2>(R.id.pager)
                .setCurrentItem(view!!.findViewById<ViewPager2>(R.id.pager).currentItem + 1)
        } else findNavController().popBackStack()
    }

    private fun prevStory() {
        // On the first page a PREV request does nothing.
        if (view!!.findViewById<ViewPager2>(R.id.pager).currentItem > 0)
            view!!.findViewById<ViewPager2>(R.id.pager)
                .setCurrentItem(view!!.findViewById<ViewPager2>(R.id.pager).currentItem - 1)
    }

    /**
     * Injects through the hosting OnboardingActivity's component, so this fragment assumes it is
     * always attached to that activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as OnboardingActivity).onboardingComponent.inject(this)
    }

    private inner class StoriesContainerPagerAdapter(
        fa: Fragment,
        private val cards: List<StoryCardDto>
    ) : FragmentStateAdapter(fa) {

        /**
         * The page count is fixed at three whatever the size of cards, and createFragment reads
         * cards at indices 0 to 2.
         */
        override fun getItemCount(): Int = 3

        /**
         * Each page is a StoryFragment built from its card's id, color resource and pages.
         */
        override fun createFragment(position: Int): Fragment {
            return StoryFragment.newInstance(
                cards[position].id,
                cards[position].colorResId,
                cards[position].pages
            )
        }
    }
}
