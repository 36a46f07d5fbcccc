/*
 * Tests the profile's Settings tab through HomeActivity: the about card, theme choice, push
 * switch, both logout paths, and the debug screen's host switch, balance-animation switch and
 * crash log. openSettings selects the profile, waits for the header, then picks the second tab
 * until the logout card shows. Effects are checked in the stored preferences, in AppCompat's night
 * mode, in the activities the shadow application records as started, and in the stub server's
 * request log. The night mode is static, so tearDown restores it after each test. Before that
 * reset, forgetOtherTestsActivities clears AppCompat's registry of live activities, so the change
 * recreates no stale screens.
 */
package ru.pelraro.payday.profile

import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.R
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.ui.pin.validate.PinCodeValidationActivity
import ru.pelraro.payday.ui.AgreementType
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.debug.DebugFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.splash.SplashActivity
import ru.pelraro.payday.util.NavigationConstants
import server.StubServer

/** The profile's Settings tab (about, theme, push, logout) and the debug screen. */
@RunWith(HostRunner::class)
class ProfileSettingsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server.
     */
    private val server = AppHost.startServer()

    @Before
    fun setUp() = AppHost.signIn(server)

    @After
    fun tearDown() {
        // The night mode is static: put it back without recreating this test's screens.
        forgetOtherTestsActivities()
        // Follow-system is restored after every test, so a test that switched to dark does not
        // carry it into the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun aboutShowsVersionAndOpensAgreement() {
        val home = openSettings()
        home.findViewById<View>(R.id.appInfoCardView).performClick()
        // Opening the about card shows the app's version text.
        AppHost.waitUntil { AppHost.visibleTexts(home).any { it.contains("1.13.1") } }
        // Earlier launches are cleared, so nextStartedActivity is the one the agreement link
        // starts.
        shadowOf(AppHost.app).clearNextStartedActivities()
        AppHost.click(home, AppHost.app.getString(R.string.profile_agreement))
        val agreement = shadowOf(AppHost.app).nextStartedActivity
        // The class is matched by name, and the agreement type is passed in the 'type' extra.
        assertEquals("ru.pelraro.payday.ui.agreement.AgreementActivity", agreement.component!!.className)
        assertEquals(AgreementType.AGREEMENT, agreement.getSerializableExtra("type"))
    }

    @Test
    fun themeChoiceIsAppliedAndSaved() {
        // Called before this activity is built, so the theme change recreates only it.
        forgetOtherTestsActivities()
        // A controller is kept so the night check below reads the activity through
        // controller.get().
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = openSettings(controller.get())
        home.findViewById<View>(R.id.themeCardView).performClick()
        AppHost.waitUntil { home.findViewById<View>(R.id.darkTheme)?.isShown == true }
        home.findViewById<View>(R.id.darkTheme).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, CommonPreferences(AppHost.app.appComponent.preferences()).modeNight)
        // Applied: the home screen is recreated in night mode.
        val night = controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night)
    }

    @Test
    fun pushSwitchTurnsNotificationsOff() {
        // The start-up FirebaseInitProvider does on a device (Robolectric installs no manifest providers).
        if (FirebaseApp.getApps(AppHost.app).isEmpty()) FirebaseApp.initializeApp(AppHost.app)
        val home = openSettings()
        home.findViewById<View>(R.id.pushCardView).performClick()
        AppHost.waitUntil { home.findViewById<View>(R.id.handlePushSwitch)?.isShown == true }
        val switch = home.findViewById<SwitchMaterial>(R.id.handlePushSwitch)
        // Push starts enabled, so one click turns it off.
        assertTrue(switch.isChecked)
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(CommonPreferences(AppHost.app.appComponent.preferences()).pushNotificationsEnabled)
        // Turning push off also disables Firebase Messaging auto-init, not only the stored flag.
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled)
    }

    @Test
    fun logoutReturnsToLogin() {
        val home = openSettings()
        // The screens' first loads are all answered before the logout ends the session.
        AppHost.waitUntil {
            // Quiet means the request count stays the same over 300 ms and the main looper is
            // idle. Only then is the logout clicked.
            val seen = server.requests().size
            Thread.sleep(300)
            seen == server.requests().size && shadowOf(Looper.getMainLooper()).isIdle
        }
        // Earlier launches are cleared, so the awaited activities are those that the logout
        // starts.
        shadowOf(AppHost.app).clearNextStartedActivities()
        home.findViewById<View>(R.id.logoutCardView).performClick()
        // Logout finishes Home and starts the splash, which in turn starts login.
        val splash = AppHost.awaitStartedActivity()
        assertTrue("$splash", splash is SplashActivity)
        assertTrue(home.isFinishing)
        val login = AppHost.awaitStartedActivity()
        assertTrue("$login", login is LoginActivity)
        assertNull(AppHost.app.appComponent.preferences().getString("token"))
    }

    @Test
    fun logoutWithAPinIsLocal() {
        // With a PIN stored, logout stays on the device.
        PinPreferences(AppHost.app.appComponent.preferences()).pin = "1234"
        val home = openSettings()
        shadowOf(AppHost.app).clearNextStartedActivities()
        home.findViewById<View>(R.id.logoutCardView).performClick()
        assertTrue(AppHost.awaitStartedActivity() is SplashActivity)
        // No POST logout: the session stays, the PIN is asked on the way back in.
        assertEquals(PinCodeValidationActivity::class.java, AppHost.awaitStartedActivity().javaClass)
        // Only the login flag is cleared.
        assertFalse(CommonPreferences(AppHost.app.appComponent.preferences()).isLoginIn)
        // A server call still completes after this logout, which shows the session token was kept.
        kotlinx.coroutines.runBlocking { AppHost.app.appComponent.registrationRepository().companyWorkers() }
    }

    @Test
    fun debugScreenPointsTheAppAtAnotherHost() {
        // A second stub server to point the app at.
        val other = StubServer.start(0)
        try {
            val intent = Intent(AppHost.app, HomeActivity::class.java)
                .putExtra(NavigationConstants.SELECTED_FRAGMENT, NavigationConstants.Destination.DEBUG)
            // The SELECTED_FRAGMENT extra opens Home straight on the debug screen.
            val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
            val debug = awaitFragment<DebugFragment>(home)
            // The component is kept here to prove later that applying the host replaces it.
            val before = AppHost.app.appComponent
            debug.requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView).setText("localhost:${other.port()}")
            shadowOf(home).clickMenuItem(R.id.apply_debug)
            // Two seconds of main-looper time let the apply finish the activity and rebuild the
            // component.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertTrue(home.isFinishing)
            assertEquals("localhost:${other.port()}", AppHost.app.appComponent.preferences().getString("host_with_port"))
            // The component is replaced, not changed in place, and the application reports the new
            // host.
            assertNotSame(before, AppHost.app.appComponent)
            assertEquals("localhost:${other.port()}", AppHost.app.hostName)
            // The rebuilt component talks to the other server: signing in there works.
            AppHost.signIn(other)
        } finally {
            // Stopped in finally, so a failed assertion does not leave the second server running.
            other.stop()
        }
    }

    @Test
    fun debugScreenSwitchesBalanceAnimationAndOpensCrashLog() {
        val intent = Intent(AppHost.app, HomeActivity::class.java)
            .putExtra(NavigationConstants.SELECTED_FRAGMENT, NavigationConstants.Destination.DEBUG)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val debug = awaitFragment<DebugFragment>(home)
        val switch = debug.requireView().findViewById<SwitchMaterial>(R.id.balance_animation_switch)
        // The value is read before the click, so the check holds whatever the stored default was.
        val was = AppHost.app.appComponent.preferences().getBoolean("animate_balance")
        switch.performClick()
        assertEquals(!was, AppHost.app.appComponent.preferences().getBoolean("animate_balance"))
        shadowOf(AppHost.app).clearNextStartedActivities()
        debug.requireView().findViewById<View>(R.id.openCrashLog).performClick()
        val log = AppHost.awaitStartedActivity()
        // The crash log screen is matched by its simple class name.
        assertEquals("CrashReporterActivity", log.javaClass.simpleName)
    }

    private companion object {
        /** The header joins the name with a no-break space. */
        const val NAME = "Иван\u00a0Петров"
    }

    /**
     * Selects the profile and waits for the header name. It then picks the tab at index 1 and
     * waits until the logout card is shown.
     */
    private fun openSettings(home: HomeActivity = AppHost.launch(HomeActivity::class.java)): HomeActivity {
        home.findViewById<View>(R.id.profile).performClick()
        AppHost.waitUntil { NAME in AppHost.visibleTexts(home) }
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        AppHost.waitUntil { home.findViewById<View>(R.id.logoutCardView)?.isShown == true }
        return home
    }

    /**
     * Activities of earlier tests in this JVM are still registered with AppCompat, which would recreate them too on a
     * night mode change (their servers are gone); a real process holds only this test's screens.
     */
    private fun forgetOtherTestsActivities() {
        // Reads AppCompat's private static set of live activity delegates by reflection. Clearing
        // it drops every registered activity, this test's own included, so it runs before the
        // screens that should follow a night-mode change are built.
        val field = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (field.get(null) as MutableCollection<Any>).clear()
    }
}
