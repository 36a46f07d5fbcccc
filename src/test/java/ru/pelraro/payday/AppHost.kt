package ru.pelraro.payday

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.pelraro.payday.preferences.CommonPreferences
import server.StubServer

/**
 * The Android host's part for the tests and the start: it points the app at the stub server, launches the activities
 * that the app starts, runs the main looper while the app waits for the network, and reads the screen.
 */
object AppHost {

    val app: PayDayApplication
        get() = ApplicationProvider.getApplicationContext()

    /** The stub server of the running test; [HostRunner] stops it after the test. */
    private var server: StubServer? = null

    /** Starts the stub server and points the app at it, as the debug screen does: the next component read uses it. */
    fun startServer(): StubServer {
        // FileProvider keeps its roots in a static cache: those of an earlier test's data folder would not hold ours.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val server = StubServer.start(0).also { this.server = it }
        app.appComponent.preferences().putString("host_with_port", "localhost:${server.port()}")
        app.dropAppComponent()
        return server
    }

    /**
     * Signs [phone] in through the app's own repository, as the SMS step does, and stores what the login steps store
     * (token, company workers, the first completed one as current); no PIN is set.
     */
    fun signIn(server: StubServer, phone: String = "+79001112233") = runBlocking {
        val component = app.appComponent
        val repository = component.registrationRepository()
        repository.loginRequestSms(phone, "")
        val response = repository.loginVerifyCode(phone, server.lastSmsCode(phone))
        component.preferences().putString("token", response.token)
        val preferences = CommonPreferences(component.preferences())
        val workers = repository.companyWorkers().companyWorkers
        preferences.companyWorkers = workers
        preferences.cwID = workers.first { it.acceptStatus == "completed" }.id
        preferences.userPhone = phone.replace("+", "")
        preferences.isLoginIn = true
    }

    /**
     * Ends the activities a test leaves alive, as the system does when the app goes: their view models and requests
     * are cancelled, so that no late answer reaches a screen while the next test runs. Called by [HostRunner].
     */
    @JvmStatic
    fun stopServer() {
        server?.stop()
        server = null
    }

    @JvmStatic
    fun endActivities() {
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        monitor.getActivitiesInStage(Stage.RESUMED).forEach { instrumentation.callActivityOnPause(it) }
        (monitor.getActivitiesInStage(Stage.STARTED) + monitor.getActivitiesInStage(Stage.PAUSED))
            .forEach { instrumentation.callActivityOnStop(it) }
        (monitor.getActivitiesInStage(Stage.CREATED) + monitor.getActivitiesInStage(Stage.STOPPED))
            .forEach { instrumentation.callActivityOnDestroy(it) }
    }

    fun <T : Activity> launch(activityClass: Class<T>): T =
        Robolectric.buildActivity(activityClass).setup().get()

    /** Runs the main looper until [condition] holds; fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Waits as [waitUntil] does while the app's clock goes on by [stepMs] a turn (the app's delays, frames, pagers). */
    fun waitWithClock(stepMs: Long = 100, timeoutMs: Long = 15_000, condition: () -> Boolean) = waitUntil(timeoutMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        condition()
    }

    /** Launches the activity the app started last, as the system would; null when it started none. */
    fun followStartedActivity(): Activity? {
        val intent = shadowOf(app).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    /** Waits until the app starts an activity and launches it. */
    fun awaitStartedActivity(): Activity {
        var activity: Activity? = null
        waitUntil { followStartedActivity().also { activity = it } != null }
        return activity!!
    }

    /** Clicks the shown view whose text is [text]. */
    fun click(activity: Activity, text: String) {
        var found: View? = null
        fun walk(view: View) {
            if (found != null || !view.isShown) return
            if (view is TextView && view.text.toString() == text) found = view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        checkNotNull(found) { "no view shows \"$text\" in ${visibleTexts(activity)}" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun visibleTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return texts
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
