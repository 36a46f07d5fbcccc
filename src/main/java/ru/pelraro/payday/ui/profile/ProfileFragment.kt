/*
 * Shows the user's profile: a collapsing app bar with a MotionLayout toolbar sits above a two-tab
 * ViewPager2, and ProfileViewModel's userData LiveData fills them. showData stores three flags,
 * and updateNameModsVisibility applies them to the badges beside the name only while the app bar
 * is fully expanded. Those badges fade out when a toolbar transition starts and fade back in on
 * full expansion. A swipe refresh reloads the view model and the current page and pins the app bar
 * flat. A ScreenReloaded event, received over EventBus between onResume and onPause, then decides
 * whether collapsing is turned back on by comparing content height with the visible screen height.
 */
package ru.pelraro.payday.ui.profile

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.UserInformation
import ru.pelraro.payday.ext.dp
import ru.pelraro.payday.ext.createColorFromName
import ru.pelraro.payday.ext.getShortCompanyName
import ru.pelraro.payday.home.R
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.profile.adapter.ScreenSlidePagerAdapter
import ru.pelraro.payday.util.ErrorMessageResolver
import timber.log.Timber

class ProfileFragment : BaseFragment() {
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var pinPreferences: PinPreferences

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    /**
     * Assigned in onViewCreated before the refresh listener that calls reloadCurrentFragment is
     * installed, so that listener never sees it uninitialised.
     */
    lateinit var pagerAdapter: ScreenSlidePagerAdapter

    /**
     * Keeps the app bar's original animator so that setAppBarScrollable(true) can restore it after
     * the flat-elevation animator has replaced it.
     */
    var stateListAnimatorWithElevation: StateListAnimator? = null

    private val profileViewModel: ProfileViewModel by viewModels { viewModelProvider }

    /**
     * Only ever hidden, through a safe call, so a null value is skipped in showData.
     */
    private var skeleton: SkeletonScreen? = null

    /**
     * These flags are written by showData but read only when the app bar reaches full expansion,
     * so a data update made while collapsed becomes visible at the next full expansion.
     */
    var needShowPremium = false
    var needShowCw = false
    var needShowNewUser = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.profile_fragment,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = ScreenSlidePagerAdapter(requireActivity())
        requireView().findViewById<ViewPager2>(R.id.pager).adapter = pagerAdapter
        // Position 0 gets the data title and every other position gets the settings title;
        // attach() comes after the adapter is set on the pager.
        TabLayoutMediator(
            requireView().findViewById(R.id.tabLayout),
            requireView().findViewById<ViewPager2>(R.id.pager),
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text =
                    if (position == 0) getString(R.string.profile_tab_title_data) else getString(R.string.profile_tab_title_settings)
            }).attach()

        // Enables CHANGING animations so that children of the toolbar layout animate their size
        // changes, for example when badges switch between GONE and VISIBLE.
        requireView().findViewById<MotionLayout>(R.id.toolbarMotionLayout).layoutTransition
            .apply {
                this.enableTransitionType(LayoutTransition.CHANGING)
            }
        observeUserData()
        getHomeActivity()?.hideDefaultToolbar()
        getHomeActivity()?.hideHomeIcon()
        // Captured before any call to setAppBarScrollable can overwrite the app bar's animator.
        stateListAnimatorWithElevation =
            requireView().findViewById<AppBarLayout>(R.id.appbarLayout).stateListAnimator
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener {
                profileViewModel.reloadData()
                // The refresh reloads both the profile data and the page now visible in the pager.
                reloadCurrentFragment()
            }

        // Drives the toolbar animation from the collapse progress of the app bar
        val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val progress =
                -verticalOffset.toFloat() / appBarLayout.totalScrollRange.toFloat()
            val motionLayout =
                requireView().findViewById<MotionLayout>(R.id.toolbarMotionLayout)
            // progress is -verticalOffset / totalScrollRange. An offset of -150 with a range of
            // 300 gives 0.5, which drives the MotionLayout directly. When scrolling is disabled
            // the range is 0, so 0/0 yields NaN, and that is treated as expanded.
            motionLayout?.progress = progress
            val refresh =
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            // Pull-to-refresh works only when the bar is fully expanded; while it is partly
            // collapsed, a downward drag scrolls the app bar instead.
            refresh?.isEnabled = progress == 0f || progress.isNaN()
            Timber.tag("ScreenHeight").d(progress.toString())
            // Each offset callback at full expansion fades the badges back in and reapplies their
            // visibility from the flags.
            if (progress == 0f || progress.isNaN()) {
                showNameMods()
                updateNameModsVisibility()
            }
        }
        requireView().findViewById<MotionLayout>(R.id.toolbarMotionLayout).addTransitionListener(
            object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int
                ) {
                    // Any transition start fades the badges out; they return only through the
                    // offset listener at full expansion.
                    hideNameMods()
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }
            }
        )
        requireView().findViewById<AppBarLayout>(R.id.appbarLayout)
            .addOnOffsetChangedListener(listener)
    }

    private fun reloadCurrentFragment() {
        // The app bar is pinned flat before the page reloads; the ScreenReloaded event later
        // decides whether collapsing is enabled again.
        setAppBarScrollable(false)
        requireView().findViewById<ViewPager2>(R.id.pager).currentItem
            .let { pagerAdapter.reloadCurrentFragment(it) }
    }

    override fun onResume() {
        super.onResume()
        // Registering in onResume and unregistering in onPause means onMessageEvent runs only
        // while the fragment is resumed.
        EventBus.getDefault().register(this)

    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    private fun observeUserData() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and the
        // requireView calls in showData have a view to work on.
        profileViewModel.userData.observe(viewLifecycleOwner, Observer { result ->
            when (result.resourceStatus) {
                ResourceStatus.LOADING -> showProgress()
                // Errors go to handleError, with processError as the callback.
                ResourceStatus.ERROR -> handleError(result.requiredThrowable) { processError(it) }
                ResourceStatus.SUCCESS -> showData(result.requiredData)

            }
        })
    }

    /**
     * With needCollapse false, scroll flags are cleared, the behavior is removed and the elevation
     * is pinned. With true, the app bar scrolls, exits until collapsed and snaps, and the saved
     * animator is restored.
     */
    private fun setAppBarScrollable(needCollapse: Boolean) {
        val appBarLayoutParams =
            requireView().findViewById<MotionLayout>(R.id.toolbarMotionLayout).layoutParams as AppBarLayout.LayoutParams
        val params =
            requireView().findViewById<AppBarLayout>(R.id.appbarLayout).layoutParams as CoordinatorLayout.LayoutParams
        if (!needCollapse) {
            appBarLayoutParams.scrollFlags = 0
            params.behavior = null
            // The layout params are reassigned to the AppBarLayout so the changed behavior is
            // applied to it.
            requireView().findViewById<AppBarLayout>(R.id.appbarLayout).layoutParams = params
            // An empty state set matches every view state, so the elevation stays at 0.1f whatever
            // state the app bar enters.
            val stateListAnimator = StateListAnimator()
            stateListAnimator.addState(
                IntArray(0),
                ObjectAnimator.ofFloat(
                    requireView().findViewById<AppBarLayout>(R.id.appbarLayout),
                    "elevation",
                    0.1f
                )
            )
            requireView().findViewById<AppBarLayout>(R.id.appbarLayout).stateListAnimator =
                stateListAnimator
        } else {
            appBarLayoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP

            // A fresh Behavior is created each time collapsing is re-enabled.
            params.behavior = AppBarLayout.Behavior()
            requireView().findViewById<AppBarLayout>(R.id.appbarLayout).layoutParams = params
            requireView().findViewById<AppBarLayout>(R.id.appbarLayout).stateListAnimator =
                stateListAnimatorWithElevation
        }
    }

    /**
     * Only alpha is animated, so hidden badges keep their layout space; visibility is left to
     * updateNameModsVisibility.
     */
    private fun hideNameMods() {
        Timber.d("Hide")
        requireView().findViewById<ImageView>(R.id.premium).run {
            this.animate().alpha(0f)
                .setDuration(100)
        }
        requireView().findViewById<MaterialCardView>(R.id.cvSelectCw).run {
            this.animate().alpha(0f)
                .setDuration(100)
        }
        requireView().findViewById<MaterialCardView>(R.id.cwDot).run {
            this.animate().alpha(0f)
                .setDuration(100)
        }
    }

    private fun showNameMods() {
        Timber.d("Show")
        requireView().findViewById<ImageView>(R.id.premium)?.run {
            this.animate().alpha(1f)
                .setDuration(100)
        }
        requireView().findViewById<MaterialCardView>(R.id.cvSelectCw)?.run {
            this.animate().alpha(1f)
                .setDuration(100)
        }
        requireView().findViewById<MaterialCardView>(R.id.cwDot)?.run {
            this.animate().alpha(1f)
                .setDuration(100)
        }
    }


    private fun showData(userData: UserInformation) {
        skeleton?.hide()
        // Stops the refresh spinner once the data has arrived.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false

        getHomeActivity()?.updateProfileBadge()
        // Spaces become non-breaking so the name does not wrap between words.
        requireView().findViewById<TextView>(R.id.nameTextView).text =
            userData.profileUserData.name.replace(" ", "\u00a0")
        requireView().findViewById<TextView>(R.id.companyTextView).text =
            userData.companyWorkerInformation.company.name
        requireView().findViewById<TextView>(R.id.cwShortcut).text =
            userData.companyWorkerInformation.company.name.getShortCompanyName()
        requireView().findViewById<MaterialCardView>(R.id.cwAvatar).setCardBackgroundColor(userData.companyWorkerInformation.company.name.createColorFromName())
        val hasAnotherCompanies = userData.hasAnotherCompanies
        // The name gets 220dp when the company badges are shown, leaving room beside it, and 300dp
        // otherwise.
        requireView().findViewById<TextView>(R.id.nameTextView).maxWidth =
            (if (hasAnotherCompanies) 220 else 300).dp.roundToInt()
        needShowCw = hasAnotherCompanies
        // The new-worker dot needs both the stored preference flag and at least one other company.
        needShowNewUser = commonPreferences.hasNewCompanyWorker && hasAnotherCompanies
        needShowPremium = userData.profileUserData.premium
        // The click listener is set again on every successful load; it opens the company-worker
        // selection screen.
        requireView().findViewById<MaterialCardView>(R.id.cvSelectCw).setOnClickListener {
            navController.navigate(ProfileFragmentDirections.actionProfileFragmentToMulticwFragment())
        }
        checkIfFeedbackShouldBeDisplayed()
    }

    /**
     * cwAvatar, cwShortcut and cvSelectCw follow needShowCw, cwDot follows needShowNewUser, and
     * premium follows needShowPremium. GONE removes a view from the layout entirely.
     */
    private fun updateNameModsVisibility() {
        if (needShowCw)
            requireView().findViewById<MaterialCardView>(R.id.cwAvatar)?.run {
                this.visibility = View.VISIBLE
            }
        else
            requireView().findViewById<MaterialCardView>(R.id.cwAvatar)?.run {
                this.visibility = View.GONE
            }
        if (needShowCw)
            requireView().findViewById<TextView>(R.id.cwShortcut)?.run {
                this.visibility = View.VISIBLE
            }
        else
            requireView().findViewById<TextView>(R.id.cwShortcut)?.run {
                this.visibility = View.GONE
            }
        if (needShowCw)
            requireView().findViewById<MaterialCardView>(R.id.cvSelectCw)?.run {
                this.visibility = View.VISIBLE
            }
        else
            requireView().findViewById<MaterialCardView>(R.id.cvSelectCw)?.run {
                this.visibility = View.GONE
            }
        if (needShowNewUser)
            requireView().findViewById<MaterialCardView>(R.id.cwDot)?.run {
                this.visibility = View.VISIBLE
            }
        else
            requireView().findViewById<MaterialCardView>(R.id.cwDot)?.run {
                this.visibility = View.GONE
            }
        if (needShowPremium)
            requireView().findViewById<ImageView>(R.id.premium)?.run {
                this.visibility = View.VISIBLE
            }
        else
            requireView().findViewById<ImageView>(R.id.premium)?.run {
                this.visibility = View.GONE
            }
    }

    /**
     * The loading state changes nothing on screen.
     */
    private fun showProgress() {
    }

    override fun isRootFragment(): Boolean {
        return true
    }

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    /**
     * Looks the toolbar up through the home_feature R class, and returns null if the view is not
     * yet created.
     */
    override fun customToolbar(): Toolbar? =
        view?.findViewById(ru.pelraro.payday.home_feature.R.id.toolbar2)

    override fun statusBarColorResId(): Int =
        ru.pelraro.payday.R.color.colorBackgroundPrimary

    override fun swipeRefresh(): SwipeRefreshLayout? = requireView().findViewById(R.id.swipeRefresh)

    /**
     * Collapsing is enabled only if the content would not fit. For example, a 600px toolbar plus a
     * 1400px page plus 24dp (48px at density 2) gives 2048, which exceeds a 2000px visible height,
     * so the app bar becomes collapsible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ScreenReloaded) {
        setAppBarScrollable(
            (requireView().findViewById<MotionLayout>(R.id.toolbarMotionLayout).height
                + event.screenHeight + 24.dp > getScreenHeight())
        )
    }

    /**
     * The full display height minus the top and bottom system-bar insets, which is the space the
     * content actually gets.
     */
    private fun getScreenHeight(): Int {
        val displayMetrics = resources.displayMetrics
        val decorView = requireActivity().window.decorView
        val insets = WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
            .getInsets(WindowInsetsCompat.Type.systemBars())
        // For example, 2200 minus a 48px bottom bar minus a 72px status bar gives 2080.
        return displayMetrics.heightPixels - insets.bottom - insets.top
    }
}
