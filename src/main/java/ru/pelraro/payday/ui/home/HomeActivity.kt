/*
 * Builds the home injection component before anything else and wires the bottom navigation so each
 * tab keeps its own back stack. It routes notification intents to a tab or a screen. HomeViewModel
 * drives the chat and profile tab badges, the in-app chat snackbar and a restart into login.
 * Fragments call the public methods to change the toolbar, the badges and the selected tab. When
 * the activity comes back from a stop past a stored deadline, the PIN screen is started, and its
 * result either keeps the user here, sends them to login or closes the activity.
 */
package ru.pelraro.payday.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import javax.inject.Named
import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.di.home.DaggerHomeComponent
import ru.pelraro.payday.di.home.HomeComponent
import ru.pelraro.payday.ext.setupWithNavController
import ru.pelraro.payday.feature.LoginFeature
import ru.pelraro.payday.feature.PinCodeFeature
import ru.pelraro.payday.home.HomeDirections
import ru.pelraro.payday.home.R
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.util.ErrorMessageResolver
import ru.pelraro.payday.util.NavigationConstants
import ru.pelraro.payday.utils.OnSwipeTouchListener
import ru.pelraro.payday.utils.UptimeHolder

/**
 * Hosts the home screens: five bottom navigation tabs (payment, salary, history, chat, profile),
 * each with its own navigation graph and back stack.
 */
class HomeActivity : AppCompatActivity() {

    /**
     * Public so the hosted fragments can inject from it; a new component is created for each
     * activity instance.
     */
    lateinit var homeComponent: HomeComponent

    @Inject
    lateinit var uptimeHolder: UptimeHolder

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The field: use-site target puts the qualifier on the backing field, where field injection
     * looks for it. Without that target the qualifier would not be seen there and the binding
     * would not match.
     */
    @Inject
    @field:Named("CHAT_HOST")
    lateinit var chatHost: String

    @Inject
    lateinit var pinPreferences: PinPreferences

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var pinCodeFeature: PinCodeFeature

    @Inject
    lateinit var am: AnalyticManager

    @Inject
    lateinit var loginFeature: LoginFeature

    /**
     * Created lazily on first access through the injected factory, so it must not be touched
     * before homeComponent.inject runs in onCreate.
     */
    private val homeViewModel by viewModels<HomeViewModel> { viewModelProvider }

    private lateinit var toolbar: Toolbar
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Null until setupBottomNavigationBar runs. Its value follows the selected tab, so every
     * navigate through it acts on the current tab's back stack.
     */
    private var currentNavController: LiveData<NavController>? = null

    /**
     * Set by a fragment through registerGestureListener. Only one listener is kept; a later call
     * replaces the earlier one.
     */
    private var gestureListener: OnSwipeTouchListener? = null

    /**
     * Set on stop, so the PIN is asked only when the user comes back, not on the first start.
     */
    private var stopped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = (application as PayDayApplication).appComponent
        // Built before super.onCreate, because fragments restored there read homeComponent.
        homeComponent = DaggerHomeComponent.factory().create(appComponent, this)
        // Injection also runs before super.onCreate, so viewModelProvider, which homeViewModel
        // needs, is set before any restored fragment can reach the activity.
        homeComponent.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.home_activity)
        toolbar = findViewById(ru.pelraro.payday.home_feature.R.id.toolbar2)
        appBarLayout = findViewById(ru.pelraro.payday.home_feature.R.id.appBarLayout)
        bottomNavigationView = findViewById(ru.pelraro.payday.home_feature.R.id.nav_view)
        // Makes the default toolbar the action bar that updateHomeIcon and the fragments' titles
        // change.
        setSupportActionBar(toolbar)

        // On a fresh start the tabs are built here. After recreation, onRestoreInstanceState
        // builds them instead. Because the notification intent is handled only on a fresh start,
        // recreating the activity does not reopen the notification's screen.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
            openSelectedFragment(intent)
        }

        observeViewModel()
        updateProfileBadge()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The bottom navigation has restored its selected item by now.
        setupBottomNavigationBar()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Uses the new intent directly; getIntent() still holds the intent that started the
        // activity, and that is the one setupBottomNavigationBar passes on for deep links.
        openSelectedFragment(intent)
    }

    private fun setupBottomNavigationBar() {
        val navGraphIds = listOf(
            R.navigation.home,
            R.navigation.salary,
            R.navigation.history,
            R.navigation.chat,
            R.navigation.profile
        )
        // Replaces currentNavController each time it runs, which is once on a fresh start and once
        // after every restore.
        currentNavController = bottomNavigationView.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent,
            listener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
                homeViewModel.chatActive = item.itemId == R.id.chat
                // chatActive follows every tab change the extension accepts, so the view model
                // knows whether the chat tab is showing.
                true
            }
        )
    }

    /**
     * Opens the tab or screen a notification asked for (SELECTED_FRAGMENT extra).
     */
    private fun openSelectedFragment(intent: Intent?) {
        // When the extra is missing or has another type, the method returns at once, so an
        // ordinary launch changes nothing.
        val destination = intent?.getSerializableExtra(NavigationConstants.SELECTED_FRAGMENT)
                as? NavigationConstants.Destination ?: return
        when (destination) {
            NavigationConstants.Destination.LOAN_AVAILABLE -> selectBottomNavigationItem(R.id.home)
            NavigationConstants.Destination.WEBIM -> selectBottomNavigationItem(R.id.chat)
            NavigationConstants.Destination.REFERRAL -> {
                // Selecting the home tab first points currentNavController at the home tab's
                // controller, so the invite screen opens in that tab with the stored referral
                // code.
                selectBottomNavigationItem(R.id.home)
                currentNavController?.value?.navigate(HomeDirections.actionGlobalInviteFragment(commonPreferences.referralCode))
            }
            NavigationConstants.Destination.SELECT_MULTICW -> {
                selectBottomNavigationItem(R.id.home)
                currentNavController?.value?.navigate(HomeDirections.actionGlobalSelectMulticw())
            }
            NavigationConstants.Destination.DEBUG -> {
                selectBottomNavigationItem(R.id.home)
                currentNavController?.value?.navigate(HomeDirections.actionGlobalDebugFragment())
            }
        }
    }

    private fun observeViewModel() {
        // 401: the user data is already cleared, the login starts again with the server's message.
        homeViewModel.restartInfo.observe(this) {
            loginFeature.launchLoginActivity(this, it)
            // finish() stops the user from getting back to these screens with back once login has
            // started.
            finish()
        }

        homeViewModel.chatBadgeCount.observe(this) { count ->
            if (count > 0) {
                // For example, three unread messages show a badge with the number 3. A count of
                // zero or less removes the badge.
                bottomNavigationView.getOrCreateBadge(R.id.chat).number = count
            } else {
                bottomNavigationView.removeBadge(R.id.chat)
            }
        }

        homeViewModel.profileBadge.observe(this) {
            if (it.resourceStatus == ResourceStatus.SUCCESS) {
                val hasCards = it.requiredData
                if (!hasCards || commonPreferences.hasNewCompanyWorker) {
                    // getOrCreateBadge without a number shows a plain dot on the profile tab.
                    bottomNavigationView.getOrCreateBadge(R.id.profile)
                } else {
                    bottomNavigationView.removeBadge(R.id.profile)
                }
                // Consumed only after a SUCCESS has been handled; loading and error states leave
                // the result as it is.
                homeViewModel.consumeBadge()
            }
        }

        // A chat message that came while the app is in front and the chat is not open.
        homeViewModel.webImMessage.observe(this) {
            if (it.resourceStatus == ResourceStatus.SUCCESS) {
                val message = it.requiredData
                // Anchored to the bottom navigation so the snackbar sits above the tabs; its
                // action switches to the chat tab.
                Snackbar.make(bottomNavigationView, "${message.message.name}: ${message.message.text}", Snackbar.LENGTH_LONG)
                    .setAnchorView(bottomNavigationView)
                    .setAction(R.string.home_open_chat) { selectBottomNavigationItem(R.id.chat) }
                    .show()
                homeViewModel.consumeWebImMessage()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        uptimeHolder.onResume()
        // Back after the grace time: the PIN is asked again.
        if (stopped && System.currentTimeMillis() >= homeViewModel.workerRepository.getNoPinRequestUntil()) {
            startActivityForResult(pinCodeFeature.pinValidationActivityIntent(this), PIN_VALIDATION_REQUEST)
        }
        // Cleared on every resume, so only a stop since the last resume counts.
        stopped = false
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so uptimeHolder sees each stretch in the foreground end.
        uptimeHolder.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Stores a new deadline each time the activity leaves the screen; the next onResume
        // compares against it.
        homeViewModel.updateNoPinRequestUntil()
        stopped = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PIN_VALIDATION_REQUEST) {
            when (resultCode) {
                // A correct PIN leaves the activity as it is.
                RESULT_OK -> Unit
                PinCodeFeature.VALIDATION_FAILED_RESULT -> {
                    // A failed validation restarts login without a message. Any other result, such
                    // as leaving the PIN screen with back, closes the home screens.
                    loginFeature.launchLoginActivity(this)
                    finish()
                }
                else -> finish()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the selected tab's own controller. Before any controller is set up, it
        // reports that nothing was handled.
        return currentNavController?.value?.navigateUp() ?: false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home button acts as back; the superclass still receives the item afterwards.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The gesture detector sees every touch before the views do. Its result is ignored, so
        // normal dispatch always follows.
        gestureListener?.gestureDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    fun registerGestureListener(listener: OnSwipeTouchListener) {
        gestureListener = listener
    }

    fun selectBottomNavigationItem(id: Int) {
        // Goes through the bottom navigation's own selection, so the tab-switch listener runs just
        // as it would for a tap.
        bottomNavigationView.selectedItemId = id
    }

    fun hideHomeIcon() {
        supportActionBar?.setLogo(null)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    fun hideDefaultToolbar() {
        appBarLayout.visibility = View.GONE
    }

    fun showDefaultToolbar() {
        appBarLayout.visibility = View.VISIBLE
        // Set again, because a fragment may have swapped in its own toolbar.
        setSupportActionBar(toolbar)
    }

    fun updateHomeIcon(setLogo: Boolean) {
        // BaseFragment passes isRootFragment() here. true gives the logo, no up arrow and a start
        // margin for the title beside the logo. false shows the up arrow and removes the margin.
        if (setLogo) {
            supportActionBar?.setLogo(R.drawable.toolbaricon)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            toolbar.setTitleMargin(resources.getDimensionPixelSize(R.dimen.toolbar_title_margin_start), 0, 0, 0)
        } else {
            supportActionBar?.setLogo(null)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setTitleMargin(0, 0, 0, 0)
        }
    }

    /**
     * Reloads the cards and company workers; the profile tab gets a badge when there are no cards
     * or a new company worker.
     */
    fun updateProfileBadge() {
        homeViewModel.loadCardsInfo()
    }

    /**
     * The chat has been read: the chat tab badge goes.
     */
    fun removeBadge() {
        commonPreferences.chatBadgeCount = 0
        homeViewModel.reloadChatBadgeCount()
    }

    /**
     * Called after a company worker was chosen on the full-screen selection: with none chosen the
     * selection opens again, otherwise the badges are brought up to date.
     */
    fun checkCompanyWorkerSelected() {
        if (commonPreferences.cwID.isEmpty()) {
            currentNavController?.value?.navigate(HomeDirections.actionGlobalSelectMulticw())
        } else {
            updateProfileBadge()
        }
    }

    companion object {
        /**
         * The request code that onActivityResult matches; it only needs to differ from any other
         * request code this activity uses.
         */
        const val PIN_VALIDATION_REQUEST = 10
    }
}
