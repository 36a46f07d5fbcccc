/*
 * Shows the onboarding screen: a horizontal list of story cards filled from a view model, a retry
 * card that clears preferences and restarts login, and a chat card. Dependencies are injected in
 * onAttach, so they are set before onViewCreated wires the click handlers, builds the adapter,
 * sets up the list and starts observing cards. Tapping a story navigates to the stories container
 * with that card's position. Status bar icon colour and window insets are adjusted to match the
 * current theme.
 */
package ru.pelraro.payday.ui.onboarding

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import javax.inject.Inject
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.feature.HomeFeature
import ru.pelraro.payday.feature.LoginFeature
import ru.pelraro.payday.onboarding.R
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.ui.onboarding.adapter.StoriesAdapter
import ru.pelraro.payday.ui.onboarding.dto.StoryCardDto
import ru.pelraro.payday.ui.stories.StoryViewModel

class OnboardingFragment : Fragment() {

    /**
     * The factory is only read when the view model is first used, in onViewCreated, which runs
     * after onAttach has injected viewModelProvider.
     */
    private val storyViewModel: StoryViewModel by viewModels {
        viewModelProvider
    }

    /**
     * Assigned in onViewCreated before the LiveData observer is registered, so showCards never
     * sees it uninitialised.
     */
    lateinit var adapter: StoriesAdapter

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var preferences: IPreferences

    @Inject
    lateinit var loginFeature: LoginFeature

    @Inject
    lateinit var homeFeature: HomeFeature

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.onboarding_fragment, container, false)
    }

    override fun onAttach(context: Context) {
        // The cast requires the host to be OnboardingActivity, and injecting here fills every
        // @Inject field before any view callback reads them.
        super.onAttach(context)
        (activity as OnboardingActivity).onboardingComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialCardView>(R.id.tryAgain).setOnClickListener {
            // Preferences are cleared before login is launched, and this activity is then finished
            // so it does not stay on the back stack.
            preferences.clear()
            loginFeature.launchLoginActivity(requireContext())
            requireActivity().finish()
        }
        requireView().findViewById<MaterialCardView>(R.id.chat).setOnClickListener {
            homeFeature.launchChatActivity(requireContext())
        }
        // Starts with an empty list; cards are pushed in later through showCards.
        adapter =
            StoriesAdapter(ArrayList(), requireContext(), StoriesActionsListenerImpl())
        initializeRecyclerView()
        makeStatusBarIconsBlack()

        val vto: ViewTreeObserver = view.viewTreeObserver
        // One-shot listener: it removes itself on the first layout pass, so focus is requested
        // once, after the list has been laid out.
        vto.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).requestFocus()
            }
        })
        storyViewModel.storyCards.observe(viewLifecycleOwner, { cards ->
            when (cards.resourceStatus) {
                // Only the SUCCESS state shows cards, and requiredData is asserted non-null for
                // it.
                ResourceStatus.SUCCESS -> showCards(cards.requiredData!!)
                ResourceStatus.ERROR -> {
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume so content is laid out inside the system bars.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)
    }

    private fun showCards(cards: List<StoryCardDto>) {
        adapter.setItems(cards)
    }

    private fun makeStatusBarIconsBlack() {
        // Dark status bar icons are set only outside night mode, where the background is light.
        if (!isUsingNightModeResources()) {
            val decorView =
                requireActivity().window.decorView
            // OR-ing keeps any visibility flags already set and adds only the light status bar
            // flag.
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun isUsingNightModeResources(): Boolean {
        // Masking uiMode keeps just the night bits; NO, UNDEFINED and any other value all count as
        // day mode.
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }

    private fun initializeRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
            adapter

    }

    inner class StoriesActionsListenerImpl : StoriesActionsListener {
        override fun onStorySelected(position: Int) {
            // NO_POSITION (-1) is ignored, so no navigation happens with an invalid index; tapping
            // the third card passes 2.
            if (position == RecyclerView.NO_POSITION) return
            findNavController().navigate(
                OnboardingFragmentDirections.actionOnboardingFragmentToStoriesContainerFragment(
                    position
                )
            )
        }
    }


}
