/*
 * Robolectric tests of onboarding after sign-in: how OnboardingActivity routes by the stored
 * company worker for accept and its status, the document accept and the wait for verification, the
 * error on a refused accept, logout from two screens, and the story cards and pager. setUp signs
 * in; forAccept reads the company workers from the registration repository and stores one as
 * companyWorkerForAccept, the input the activity routes on. Each open() builds the activity from
 * the onboarding feature's intent, and destination() reads the current screen of its nav graph.
 * Tests change server state through the repository (acceptDocument) or the server
 * (completeVerification) so that the activity's re-read of the workers on open or resume sees the
 * new status.
 */
package ru.pelraro.payday.onboarding

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.PdfPageStandIn
import ru.pelraro.payday.PdfRendererStandIn
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.onboarding.OnboardingActivity
import ru.pelraro.payday.ui.splash.SplashActivity
import ru.pelraro.payday.ui.stories.StoriesContainerFragment
import ru.pelraro.payday.ui.stories.StoryFragment

@RunWith(HostRunner::class)
class OnboardingTest {

    private val server = AppHost.startServer()
    /**
     * Getters, so each use reads the current app and wraps the current preferences anew instead of
     * keeping an object made before a test's changes.
     */
    private val app get() = AppHost.app
    private val prefs get() = CommonPreferences(app.appComponent.preferences())

    @Before
    fun setUp() = AppHost.signIn(server)

    /** Makes the company worker [id] the one for accept, as the login steps do. */
    private fun forAccept(id: String) {
        // runBlocking because the repository call suspends and the workers are needed before the
        // activity opens.
        val workers = runBlocking { app.appComponent.registrationRepository().companyWorkers().companyWorkers }
        // first throws when no worker has that id, failing the test here.
        prefs.companyWorkerForAccept = workers.first { it.id == id }
    }

    private fun open(): ActivityController<OnboardingActivity> = Robolectric.buildActivity(
        OnboardingActivity::class.java, app.appComponent.onboardingFeature().onboardingActivityIntent(app)
    ).setup()

    private fun navHost(activity: OnboardingActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun destination(activity: OnboardingActivity) = navHost(activity).navController.currentDestination?.id

    /**
     * Takes the next queued start off the application shadow and returns its class name, or null
     * when none is left.
     */
    private fun startedActivity() = shadowOf(app).nextStartedActivity?.component?.className

    /** Opens onboarding and returns the destination it shows once the re-read of the company workers is in. */
    private fun routeOf(waitFor: Int): OnboardingActivity {
        val controller = open()
        // The screen can change after the first one once the re-read of the workers returns, so
        // the wait is for the expected id rather than any destination.
        AppHost.waitUntil { destination(controller.get()) == waitFor }
        return controller.get()
    }

    @Test
    fun routesByAcceptStatus() {
        forAccept("102")
        val explain = open()
        // Right after setup, with the status still required, the screen is Explain; the activity
        // is then torn down before the next open.
        assertEquals(R.id.explainFragment, destination(explain.get()))
        explain.pause().stop().destroy()

        // The server has the application accepted while the stored copy still says "required": the re-read re-routes.
        forAccept("102")
        // Only the server changes here; the stored worker still says required until the opened
        // activity re-reads it.
        runBlocking { app.appComponent.registrationRepository().acceptDocument("102") }
        routeOf(R.id.waitOfVerifyFragment)
        assertEquals("accepted", prefs.companyWorkerForAccept?.acceptStatus)

        // Accepted 11 minutes ago: Wait, with the delay hint.
        forAccept("102")
        // 11 × 60,000 = 660,000 ms before now, so the wait timer reads 11 minutes and something.
        prefs.acceptTime = System.currentTimeMillis() - 11 * 60_000
        val wait = open().get()
        assertEquals(R.id.waitOfVerifyFragment, destination(wait))
        AppHost.waitUntil { wait.findViewById<View>(R.id.delayHint).visibility == View.VISIBLE }
        assertTrue(wait.findViewById<TextView>(R.id.waitOfVerifyTimer).text.startsWith("11:"))

        // Completed: home with a token, login without one; the worker becomes the current one.
        forAccept("101")
        // Worker 101 is already complete on the server; cwID is emptied so the assert below shows
        // onboarding set it.
        prefs.cwID = ""
        assertTrue(open().get().isFinishing)
        assertEquals(HomeActivity::class.java.name, startedActivity())
        assertEquals("101", prefs.cwID)
        assertNull(prefs.companyWorkerForAccept)
        // With the token emptied, the same open finishes into login instead of home.
        app.appComponent.preferences().putString("token", "")
        assertTrue(open().get().isFinishing)
        assertEquals(LoginActivity::class.java.name, startedActivity())
    }

    @Test
    @Config(shadows = [PdfRendererStandIn::class, PdfPageStandIn::class])
    fun acceptsDocumentAndWaitsForVerification() {
        // The document step writes the PDF under external files, so storage permissions are
        // granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        forAccept("102")
        val controller = open()
        val activity = controller.get()
        activity.findViewById<View>(R.id.explainNextButton).performClick()
        // The drawable appears once the document is fetched and its first page rendered; the ?.
        // covers the time before the document view exists.
        AppHost.waitUntil { activity.findViewById<ImageView>(R.id.pdfContainer)?.drawable != null }
        assertEquals(R.id.documentFragment, destination(activity))
        val page = (activity.findViewById<ImageView>(R.id.pdfContainer).drawable as BitmapDrawable).bitmap
        // The bitmap takes the page size that the configured renderer shadow reports.
        assertEquals(595 to 842, page.width to page.height)
        assertTrue(File(activity.getExternalFilesDir(null), "documents/accept_document.pdf").exists())

        // Back to Explain and into the document again: its view model still works.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.waitUntil { destination(activity) == R.id.explainFragment }
        activity.findViewById<View>(R.id.explainNextButton).performClick()
        AppHost.waitUntil { activity.findViewById<ImageView>(R.id.pdfContainer)?.drawable != null }

        activity.findViewById<View>(R.id.acceptButton).performClick()
        AppHost.waitUntil { destination(activity) == R.id.waitOfVerifyFragment }
        assertEquals("accepted", server.acceptStatus("102"))
        assertEquals("accepted", prefs.companyWorkerForAccept?.acceptStatus)
        // acceptTime is the accept moment, less than a minute before now.
        assertTrue(System.currentTimeMillis() - prefs.acceptTime < 60_000)

        // The employer completes the check; the next resume re-checks and home follows (with the token).
        assertEquals(1, server.completeVerification("102"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        shadowOf(app).clearNextStartedActivities()
        // Pause then resume runs the re-check; the activity finishes and opens home.
        controller.pause().resume()
        AppHost.waitUntil { activity.isFinishing }
        assertEquals(HomeActivity::class.java.name, startedActivity())
        assertEquals("102", prefs.cwID)
    }

    @Test
    @Config(shadows = [PdfRendererStandIn::class, PdfPageStandIn::class])
    fun showsAcceptErrorAsSnackbar() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        forAccept("102")
        val activity = open().get()
        activity.findViewById<View>(R.id.explainNextButton).performClick()
        AppHost.waitUntil { activity.findViewById<ImageView>(R.id.pdfContainer)?.drawable != null }
        // Meanwhile the application was accepted and checked elsewhere: the server refuses a second accept.
        runBlocking { app.appComponent.registrationRepository().acceptDocument("102") }
        server.completeVerification("102")
        activity.findViewById<View>(R.id.acceptButton).performClick()
        AppHost.waitUntil { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertTrue(activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.isNotBlank())
        // On the error the screen stays on the document and the stored status remains required.
        assertEquals(R.id.documentFragment, destination(activity))
        assertEquals("required", prefs.companyWorkerForAccept?.acceptStatus)
    }

    @Test
    fun logsOutFromExplainAndWait() {
        val pin = PinPreferences(app.appComponent.preferences())
        // Logout is tried from Explain (required) and from Wait (accepted); each round signs in
        // again because the previous round logged out.
        for (status in listOf("required", "accepted")) {
            AppHost.signIn(server)
            if (status == "accepted") runBlocking { app.appComponent.registrationRepository().acceptDocument("102") }
            pin.pin = "1234"
            forAccept("102")
            prefs.companyWorkers = prefs.companyWorkers!!.filter { it.id == "102" }
            val activity = open().get()
            // Explain and Wait each have their own logout button.
            val logout = if (status == "required") R.id.logout else R.id.logoutWaitOfVerify
            activity.findViewById<View>(logout).performClick()
            AppHost.waitUntil { activity.isFinishing }
            assertEquals(SplashActivity::class.java.name, startedActivity())
            // Logout empties the PIN and cwID, drops the worker for accept and clears isLoginIn
            // before reopening the splash.
            assertEquals("", pin.pin)
            assertEquals("", prefs.cwID)
            assertNull(prefs.companyWorkerForAccept)
            assertFalse(prefs.isLoginIn)
        }
    }

    @Test
    fun storiesOpenPageAndClose() {
        // Frames (and the progress bars' animations) only as the clock goes on, not all at once.
        ShadowChoreographer.setPaused(true)
        // With story 0 seen, its card comes after the two unseen ones: 2, 3, 1; once all three are
        // seen the order becomes 1, 2, 3.
        prefs.listOfSeenStories = "0"
        prefs.initOnboardingUntil()
        val controller = open()
        var activity = controller.get()
        assertEquals(R.id.onboardingFragment, destination(activity))
        fun cards(): RecyclerView = activity.findViewById(R.id.recyclerView)
        // Titles of the cards currently bound, in child order.
        fun titles(): List<String> = (0 until cards().childCount).map {
            cards().getChildAt(it).findViewById<TextView>(R.id.title).text.toString()
        }
        AppHost.waitWithClock { cards().childCount == 3 }
        fun s(id: Int): String = app.getString(id)
        assertEquals(listOf(s(R.string.story_2_1_header), s(R.string.story_3_1_header), s(R.string.story_1_1_header)), titles())

        cards().getChildAt(0).findViewById<View>(R.id.inner).performClick()
        // The current page is the resumed StoryFragment inside the stories container, the nav
        // host's primary fragment; null while neither is shown.
        fun story(): StoryFragment? = (navHost(activity).childFragmentManager.primaryNavigationFragment as? StoriesContainerFragment)
            ?.childFragmentManager?.fragments?.filterIsInstance<StoryFragment>()?.firstOrNull { it.isResumed }
        // The header sits in the view inflated from the story's view stub.
        fun header(): String? = story()?.view?.findViewById<View>(R.id.viewStub)?.findViewById<TextView>(R.id.header)?.text?.toString()
        AppHost.waitWithClock { header() == s(R.string.story_2_1_header) }
        // Clicks a control on the current story and waits until the header reads the page given by
        // next.
        fun tap(id: Int, next: Int) {
            story()!!.requireView().findViewById<View>(id).performClick()
            AppHost.waitWithClock { header() == s(next) }
        }
        tap(R.id.skip, R.string.story_2_2_header)
        tap(R.id.prev, R.string.story_2_1_header)
        // Opening story 2 added its index 1 to the seen list.
        assertEquals("0,1", prefs.listOfSeenStories)
        // Past the last page the next story follows.
        tap(R.id.skip, R.string.story_2_2_header)
        tap(R.id.skip, R.string.story_2_3_header)
        // Skip on 2_3, its last page, moves on to story 3, whose index 2 joins the list.
        tap(R.id.skip, R.string.story_3_1_header)
        assertEquals("0,1,2", prefs.listOfSeenStories)

        // clean closes the stories back to the cards, now in the all-seen order.
        story()!!.requireView().findViewById<View>(R.id.clean).performClick()
        AppHost.waitWithClock { destination(activity) == R.id.onboardingFragment && cards().childCount == 3 }
        assertEquals(listOf(s(R.string.story_1_1_header), s(R.string.story_2_1_header), s(R.string.story_3_1_header)), titles())

        // After a turn the stories play on: the one made anew moves the pager on too, and past the last one they close.
        cards().getChildAt(1).findViewById<View>(R.id.inner).performClick()
        AppHost.waitWithClock { header() == s(R.string.story_2_1_header) }
        // Frames come as they are asked for from here on (recreate() waits for the new window's first one); the one
        // asked for while paused is let through first.
        controller.pause()
        ShadowChoreographer.setPaused(false)
        // Twenty milliseconds of idle let the frame requested while paused through before the
        // recreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // recreate builds a new activity, so the variable the local helpers read is reassigned.
        activity = controller.recreate().resume().get()
        // The wait passes only after the recreated stories have played to their end and returned
        // to the three cards.
        AppHost.waitWithClock { destination(activity) == R.id.onboardingFragment && cards().childCount == 3 }
    }
}
