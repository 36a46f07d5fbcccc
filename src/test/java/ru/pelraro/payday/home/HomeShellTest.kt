/*
 * Robolectric tests of the signed-in home screen: its bottom tabs and their separate navigation
 * hosts, routing by a notification destination passed through the splash launcher, the company
 * choice, the PIN request after leaving the app, and the move to login on an unauthorized answer.
 * Each test starts signed in against this class's server and opens home either through the splash
 * screen (openFromSplash) or directly with AppHost.launch or an ActivityController. The private
 * extensions read state back from the activity: the selected tab, the current destination of the
 * primary NavHostFragment, and the next start recorded by the application shadow. Screens load
 * asynchronously, so checks wait with AppHost.waitUntil before asserting.
 */
package ru.pelraro.payday.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.R
import ru.pelraro.payday.feature.PinCodeFeature
import ru.pelraro.payday.payment.tap
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.home.HomeViewModel
import ru.pelraro.payday.ui.pin.validate.PinCodeValidationActivity
import ru.pelraro.payday.ui.splash.SplashActivity
import ru.pelraro.payday.util.NavigationConstants

@RunWith(HostRunner::class)
class HomeShellTest {

    /**
     * Made with the test instance, which JUnit 4 creates anew for each test method.
     */
    private val server = AppHost.startServer()

    /**
     * Runs before every test, so each one starts signed in; tests that need a PIN or other stored
     * state set it after this.
     */
    @Before
    fun setUp() = AppHost.signIn(server)

    /** Starts the launcher as the system does (a notification tap adds SELECTED_FRAGMENT) and follows it home. */
    private fun openFromSplash(destination: NavigationConstants.Destination? = null): HomeActivity {
        val intent = Intent(AppHost.app, SplashActivity::class.java)
        destination?.let { intent.putExtra(NavigationConstants.SELECTED_FRAGMENT, it.name) }
        // setup() drives the splash through create, start and resume; awaitStartedActivity returns
        // what it started, and the cast fails the test if that is not home.
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        return AppHost.awaitStartedActivity() as HomeActivity
    }

    /**
     * Each tab has its own NavHostFragment and the primary one belongs to the selected tab, so
     * this controller and destination() follow tab switches.
     */
    private fun FragmentActivity.navController() =
        (supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController

    private fun FragmentActivity.destination() = navController().currentDestination?.id

    private fun Activity.tabs() = findViewById<BottomNavigationView>(R.id.nav_view)

    private fun HomeActivity.selectTab(id: Int) {
        tabs().selectedItemId = id
        // The wait covers the fragment transaction that attaches the tab's host; until it runs,
        // destination() may still be null.
        AppHost.waitUntil { destination() != null && tabs().selectedItemId == id }
    }

    /**
     * Each call takes the next queued start off the application shadow, so repeated calls see
     * different intents; null when nothing was started.
     */
    private fun startedClass(): String? = shadowOf(AppHost.app).nextStartedActivity?.component?.className

    @Test
    fun signedInStartOpensPaymentTab() {
        val home = openFromSplash()
        // The amount appears only after the payment data arrives, so the tab checks run after the
        // first load.
        AppHost.waitUntil { "9 000 ₽" in AppHost.visibleTexts(home) }
        assertEquals(R.id.home, home.tabs().selectedItemId)
        assertEquals(R.id.paymentFlowFragment, home.destination())
        assertTrue(AppHost.visibleTexts(home).containsAll(
            listOf("Можно вывести", "Перевести", "Главная", "Зарплата", "История", "Чат", "Профиль")))
    }

    @Test
    fun eachTabOpensItsScreenAndKeepsItsBackStack() {
        val home = AppHost.launch(HomeActivity::class.java)
        // The home tab comes last, so the loop also covers returning to the tab shown at start.
        val screens = mapOf(R.id.salary to R.id.salaryFragment, R.id.history to R.id.historyFragment,
            R.id.chat to R.id.chatFragment, R.id.profile to R.id.profileFragment, R.id.home to R.id.paymentFlowFragment)
        screens.forEach { (tab, screen) ->
            home.selectTab(tab)
            AppHost.waitUntil { home.destination() == screen }
            // Only the selected tab's host stays attached; the others are detached under it.
            assertEquals(listOf(home.supportFragmentManager.primaryNavigationFragment),
                home.supportFragmentManager.fragments.filter { it is NavHostFragment && !it.isDetached })
        }
        // A screen pushed inside the profile tab must still be on top after switching to history
        // and back, which shows each tab keeps its own back stack.
        home.selectTab(R.id.profile)
        home.navController().navigate(R.id.action_profileFragment_to_aboutAppFragment)
        AppHost.waitUntil { home.destination() == R.id.aboutAppFragment }
        home.selectTab(R.id.history)
        assertEquals(R.id.historyFragment, home.destination())
        home.selectTab(R.id.profile)
        assertEquals(R.id.aboutAppFragment, home.destination())
    }

    @Test
    fun notificationDestinationOpensItsTabOrScreen() {
        // Each destination maps to the tab that must be selected and the screen that must show;
        // REFERRAL and DEBUG land on inner screens under the home tab.
        val expected = mapOf(
            NavigationConstants.Destination.LOAN_AVAILABLE to (R.id.home to R.id.paymentFlowFragment),
            NavigationConstants.Destination.WEBIM to (R.id.chat to R.id.chatFragment),
            NavigationConstants.Destination.REFERRAL to (R.id.home to R.id.inviteFragment),
            NavigationConstants.Destination.DEBUG to (R.id.home to R.id.debugFragment)
        )
        expected.forEach { (destination, place) ->
            val home = openFromSplash(destination)
            AppHost.waitUntil { home.destination() == place.second }
            // The destination name is the assertion message, naming the failing case.
            assertEquals(destination.name, place.first, home.tabs().selectedItemId)
        }
    }

    @Test
    fun companyChoiceListsTheCompaniesAndRoutesTheTap() {
        // Company 102 after its e-mail check: still new, so its choice asks to log out first.
        val repository = AppHost.app.appComponent.registrationRepository()
        runBlocking { repository.loginVerifyEmailCode(12, server.lastEmailCode("i.petrov@vasilek.example")) }
        val first = openFromSplash(NavigationConstants.Destination.SELECT_MULTICW)
        AppHost.waitUntil { AppHost.visibleTexts(first).containsAll(listOf("Выберите компанию", "ООО Ромашка", "АО Василёк", "Выйти")) }
        assertEquals(R.id.multicwFragment, first.destination())
        tap(first, "АО Василёк")
        // The latest dialog is the confirmation shown by the tap; its negative button closes it
        // and the test goes on in the same session.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(confirm.isShowing)
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // Accepted and checked: the choice stores it and the payment tab shows its figures.
        runBlocking { repository.acceptDocument("102") }
        server.completeVerification("102")
        // A second splash launch reopens the choice so it reads the server state after the accept
        // and the completed check.
        val home = openFromSplash(NavigationConstants.Destination.SELECT_MULTICW)
        AppHost.waitUntil { "АО Василёк" in AppHost.visibleTexts(home) }
        tap(home, "АО Василёк")
        AppHost.waitUntil { home.destination() == R.id.paymentFlowFragment && "8 000 ₽" in AppHost.visibleTexts(home) }
        assertEquals("102", CommonPreferences(AppHost.app.appComponent.preferences()).cwID)
    }

    @Test
    fun pinIsAskedAgainAfterGraceTimeAndFailureLeadsToLogin() {
        PinPreferences(AppHost.app.appComponent.preferences()).pin = "2580"
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // Drops the starts queued while home was set up, so startedClass below sees only what the
        // resumes trigger.
        shadowOf(AppHost.app).clearNextStartedActivities()

        // Back within the grace time (5 minutes from the stop): no PIN
        controller.pause().stop()
        val repository = AppHost.app.appComponent.workerRepository()
        // The stop stores a deadline of now plus 300,000 ms (5 minutes); the range allows up to 10
        // seconds between the stop and this read.
        assertTrue(repository.getNoPinRequestUntil() - System.currentTimeMillis() in 290_000..300_000)
        controller.restart().resume()
        assertNull(startedClass())

        // Back after the grace time. The deadline is wall-clock time (Calendar, System.currentTimeMillis in
        // app classes that Robolectric leaves uninstrumented), which no shadow clock moves: the 5 minutes are
        // passed by moving the deadline behind the clock instead.
        controller.pause().stop()
        repository.setNoPinRequestUntil(-HomeViewModel.REQUEST_PIN_ON_TIMEOUT_SECONDS)
        controller.restart().resume()
        // The PIN check is started for a result, so it is read from the activity's shadow rather
        // than the application's.
        val pin = shadowOf(home).nextStartedActivityForResult
        assertEquals(PinCodeValidationActivity::class.java.name, pin.intent.component!!.className)

        // Failed validation (result 8): login
        shadowOf(home).receiveResult(pin.intent, PinCodeFeature.VALIDATION_FAILED_RESULT, Intent())
        assertEquals(LoginActivity::class.java.name, startedClass())
        assertTrue(home.isFinishing)
    }

    @Test
    fun unauthorizedAnswerLeadsToLogin() {
        val home = AppHost.launch(HomeActivity::class.java)
        AppHost.waitUntil { "9 000 ₽" in AppHost.visibleTexts(home) }
        shadowOf(AppHost.app).clearNextStartedActivities()
        // A token the server is expected to refuse; updateProfileBadge then makes a request with
        // it.
        AppHost.app.appComponent.preferences().putString("token", "expired")
        home.updateProfileBadge()
        AppHost.waitUntil { home.isFinishing }
        val login = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The login intent carries the error text under ERROR_KEY, and the token is removed from
        // preferences rather than left in place.
        assertEquals("Authorization required", login.getStringExtra("ERROR_KEY"))
        assertNull(AppHost.app.appComponent.preferences().getString("token"))
    }
}
