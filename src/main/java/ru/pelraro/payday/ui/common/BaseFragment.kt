package ru.pelraro.payday.ui.common

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.domain.FeedbackReason
import ru.pelraro.payday.ext.customize
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.utils.UptimeHolder

/**
 * Base of the screens shown inside HomeActivity (and the chat inside ChatActivity): injection,
 * toolbar set-up, screen tracking, error display and the feedback prompt.
 */
abstract class BaseFragment : Fragment() {

    @Inject
    lateinit var am: AnalyticManager

    @Inject
    lateinit var uptimeHolder: UptimeHolder

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var reviewManager: ReviewManager

    lateinit var navController: NavController

    private val feedbackHandler = Handler(Looper.getMainLooper())

    private val feedbackRunnable = Runnable { reviewManager.show() }

    /**
     * Called from onAttach, so the injected fields are set before any view is created.
     */
    open fun injectDependencies() {}

    /**
     * The fragment's own toolbar, or null to use the activity's default one.
     */
    open fun customToolbar(): Toolbar? = null

    open fun statusBarColorResId(): Int = ru.pelraro.payday.R.color.colorBackgroundSecondary

    open fun swipeRefresh(): SwipeRefreshLayout? = null

    /**
     * Root screens of a tab show the logo instead of the up arrow.
     */
    open fun isRootFragment(): Boolean = false

    open fun getToolbarTitle(): String? = null

    /**
     * Event name sent to analytics each time the screen is resumed; null sends nothing.
     */
    open fun getScreenTrackName(): String? = null

    /**
     * Null when the host is not HomeActivity (the chat in ChatActivity) or when detached.
     */
    fun getHomeActivity(): HomeActivity? = activity as? HomeActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findNavController(view)
        setUpToolbar()
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), statusBarColorResId())
        swipeRefresh()?.setColorSchemeResources(ru.pelraro.payday.R.color.colorBrandBlue)
    }

    open fun findNavController(view: View) {
        navController = Navigation.findNavController(view)
    }

    open fun setUpToolbar() {
        val activity = getHomeActivity() ?: return
        val toolbar = customToolbar()
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar)
            activity.hideDefaultToolbar()
        } else {
            activity.showDefaultToolbar()
        }
        activity.updateHomeIcon(isRootFragment())
        getToolbarTitle()?.let { activity.supportActionBar?.title = it }
    }

    override fun onResume() {
        super.onResume()
        getScreenTrackName()?.let { am.trackEvent(it) }
    }

    override fun onPause() {
        super.onPause()
        removeCallbacks()
    }

    /**
     * Errors that need the whole screen open the error screen; the others go to cb as text.
     */
    fun handleError(t: Throwable, cb: (String) -> Unit = ::processError) {
        val messageResolver = (requireActivity().application as PayDayApplication).appComponent.errorMessageResolver()
        if (messageResolver.shouldShowInFullscreen(t)) {
            navController.navigate(
                ru.pelraro.payday.home.R.id.action_global_error_fragment,
                bundleOf("error" to messageResolver.getErrorMessage(t))
            )
        } else {
            cb(messageResolver.getErrorMessage(t))
        }
    }

    open fun processError(msg: String) {
        swipeRefresh()?.isRefreshing = false
        Snackbar.make(requireView(), msg, Snackbar.LENGTH_LONG).customize(requireContext()).show()
    }

    /**
     * Asks for a store review once the user has been online long enough after a "session" push.
     */
    fun checkIfFeedbackShouldBeDisplayed() {
        if (commonPreferences.feedbackReason == FeedbackReason.SESSION_8 && uptimeHolder.onlineEnough()) {
            feedbackHandler.removeCallbacks(feedbackRunnable)
            feedbackHandler.postDelayed(feedbackRunnable, uptimeHolder.feedbackDelay())
        }
    }

    fun removeCallbacks() {
        feedbackHandler.removeCallbacks(feedbackRunnable)
    }
}
