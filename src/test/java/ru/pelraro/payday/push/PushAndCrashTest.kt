/*
 * Tests the app's push, crash-report, analytics and review paths under Robolectric against the
 * AppHost server. Data messages are built with RemoteMessage.Builder and handed straight to a
 * service created by Robolectric.setupService. The tests then read the stored preferences, the
 * NotificationManager shadow or the visible screen. Before a chat push, the process importance on
 * the ActivityManager shadow puts the app in the background or in front. Crash tests throw inside
 * runCatching, pass the exception to the default uncaught handler, and read the report files in
 * CrashUtil.defaultPath, sorted by name with the newest first.
 */
package ru.pelraro.payday.push

import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.my.tracker.MyTracker
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.R
import ru.pelraro.payday.crashreporter.CrashReporterExceptionHandler
import ru.pelraro.payday.domain.FeedbackReason
import ru.pelraro.payday.firebase.CustomFirebaseMessagingService
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.ui.crashreporter.CrashReporterActivity
import ru.pelraro.payday.ui.crashreporter.LogMessageActivity
import ru.pelraro.payday.ui.history.adapter.HistoryAdapter
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.pin.create.PinCodeCreationActivity
import ru.pelraro.payday.ui.splash.SplashActivity
import ru.pelraro.payday.util.NavigationConstants
import ru.pelraro.payday.utils.CrashUtil

@RunWith(HostRunner::class)
class PushAndCrashTest {

    private val server = AppHost.startServer()
    /**
     * The same number is used to sign in and to look up the device token and login codes that the
     * server holds for this phone.
     */
    private val phone = "+79001112233"

    /**
     * A getter, so every read wraps the app component's preferences in a new CommonPreferences.
     */
    private val preferences get() = CommonPreferences(AppHost.app.appComponent.preferences())

    /**
     * Each call builds a new service instance through setupService, which also runs its onCreate.
     */
    private fun service() = Robolectric.setupService(CustomFirebaseMessagingService::class.java)

    /** Hands a data message to the app's messaging service, as FCM does. */
    private fun deliver(vararg data: Pair<String, String>) =
        service().onMessageReceived(RemoteMessage.Builder("payday@fcm.googleapis.com").setData(mapOf(*data)).build())

    /** The system's view of the process: in front, or (IMPORTANCE_CACHED) no activity of the app in front. */
    private fun appImportance(importance: Int = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {
        val am = AppHost.app.getSystemService(ActivityManager::class.java)
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().also {
            it.pid = Process.myPid()
            it.processName = AppHost.app.packageName
            it.importance = importance
        }))
    }

    private fun notifications(): List<Notification> =
        shadowOf(AppHost.app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Null when the notification has no text extra.
     */
    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /**
     * Puts the message text both in the params array and in the message object of the push_data
     * JSON, and returns the two pairs for deliver.
     */
    private fun webImPush(text: String) = arrayOf("event_type" to "webim_push", "push_data" to
        """{"loc-key":"P.OM","params":["Оператор","$text"],"event":"add",
           "message":{"avatar":"","clientSideId":null,"kind":"operator","name":"Оператор","text":"$text"}}""")

    private fun openFromSplash(intent: Intent): Activity {
        // The splash screen is started with the given intent, and the activity that it starts is
        // returned.
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        return AppHost.awaitStartedActivity()
    }

    /**
     * Only works on a HomeActivity because of the cast, and gives null when the nav controller has
     * no current destination.
     */
    private fun Activity.destination() = ((this as HomeActivity).supportFragmentManager.primaryNavigationFragment
            as NavHostFragment).navController.currentDestination?.id

    private fun Activity.selectedTab() = findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId

    /**
     * listFiles gives null when the folder is missing, hence orEmpty. Descending path order puts
     * the newest report first, because report names carry the time in milliseconds.
     */
    private fun crashReports() = File(CrashUtil.defaultPath).listFiles().orEmpty().sortedDescending()

    // ---- Push token ----

    @Test
    fun newTokenIsSentWhenSignedInAndKeptWhenItCannotBe() {
        val service = service()
        // Before sign-in, the token is only kept in preferences.
        service.onNewToken("token-1")
        assertEquals("token-1", preferences.pushToken)

        AppHost.signIn(server, phone)
        // The next device request fails with 500, so the token stays kept and the server has none
        // for the phone.
        server.failNext("device", 500)
        service.onNewToken("token-2")
        assertEquals("token-2", preferences.pushToken)
        assertNull(server.deviceToken(phone))

        service.onNewToken("token-3")
        assertEquals("token-3", server.deviceToken(phone))
        // After a successful send, the kept token is cleared.
        assertEquals("", preferences.pushToken)
    }

    @Test
    fun keptTokenIsSentByLogin() {
        // The token arrives before any login and has to wait in preferences.
        service().onNewToken("token-before-login")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val login = AppHost.awaitStartedActivity()
        // The phone field takes the number without the +7 prefix.
        login.findViewById<EditText>(R.id.phoneNumber).setText(phone.removePrefix("+7"))
        AppHost.click(login, "Далее")
        AppHost.waitWithClock { login.findViewById<EditText>(R.id.sms_confirmation_code)?.isShown == true }
        login.findViewById<EditText>(R.id.sms_confirmation_code).setText(server.lastSmsCode(phone))
        AppHost.waitWithClock { login.findViewById<EditText>(R.id.mail_confirmation_code)?.isShown == true }
        // Still unsent here: the login's e-mail step is not done yet.
        assertNull(server.deviceToken(phone))
        login.findViewById<EditText>(R.id.mail_confirmation_code).setText(server.lastEmailCode("i.petrov@vasilek.example"))
        var next: Intent? = null
        // Polls until some activity start is recorded, and keeps it for the checks below.
        AppHost.waitWithClock { shadowOf(AppHost.app).nextStartedActivity.also { next = it } != null }
        assertEquals(PinCodeCreationActivity::class.java.name, next!!.component!!.className)
        // The kept token reaches the server by the time login hands over to PIN creation.
        assertEquals("token-before-login", server.deviceToken(phone))
    }

    // ---- Push routing ----

    @Test
    fun loanStatusPushRefreshesPaymentAndHistory() {
        AppHost.signIn(server, phone)
        val home = AppHost.launch(HomeActivity::class.java)
        AppHost.waitUntil { "9 000 ₽" in AppHost.visibleTexts(home) }
        val repository = AppHost.app.appComponent.workerRepository()
        // A payout made elsewhere (another device): only the push tells this one
        runBlocking { repository.loanCreate(1000f, 2, cardId = 1) }
        deliver("entity_type" to "loan", "event_type" to "status_changed")
        // 9 000 ₽ less the 1 000 payout gives the 8 000 ₽ that the push-driven reload must show.
        AppHost.waitUntil { "8 000 ₽" in AppHost.visibleTexts(home) }

        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.history
        // The loans only: while they load, the skeleton's placeholder rows stand in the list
        val list = { (home.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? HistoryAdapter)?.itemCount ?: -1 }
        AppHost.waitUntil { list() > 0 }
        val before = list()
        runBlocking { repository.loanCreate(500f, 2, cardId = 1) }
        deliver("entity_type" to "loan", "event_type" to "status_changed")
        // A second payout and push must grow the list beyond its earlier count.
        AppHost.waitUntil { list() > before }
    }

    @Test
    fun feedbackPushSetsTheFeedbackReason() {
        AppHost.signIn(server, phone)
        // Any reason other than "loans" or "no_loans", here "unknown", is expected to map to
        // FeedbackReason.NO.
        val reasons = listOf("loans" to FeedbackReason.LOANS, "no_loans" to FeedbackReason.SESSION_8,
            "unknown" to FeedbackReason.NO)
        reasons.forEach { (reason, expected) ->
            preferences.feedbackReason = FeedbackReason.LOANS.takeIf { expected != it } ?: FeedbackReason.SESSION_8
            deliver("entity_type" to "feedback", "event_type" to "feedback_required", "reason" to reason)
            // The reason string is the assert message, which names the failing pass.
            assertEquals(reason, expected, preferences.feedbackReason)
        }
        // Another feedback event leaves it as it is
        deliver("entity_type" to "feedback", "event_type" to "feedback_given", "reason" to "no_loans")
        assertEquals(FeedbackReason.NO, preferences.feedbackReason)
    }

    @Test
    fun loanAvailableAndReferralPushesPostNotifications() {
        AppHost.signIn(server, phone)
        // Without a body there is nothing to show
        deliver("entity_type" to "balance", "event_type" to "loan_available", "title" to "Деньги")
        deliver("entity_type" to "balance", "event_type" to "loan_available", "title" to "Деньги доступны",
            "body" to "Можно вывести 9 000 ₽")
        deliver("event_type" to "referral", "title" to "Пригласите друга", "body" to "Получите бонус")
        AppHost.waitUntil { notifications().size == 2 }
        // Sorted by title because the posting order is not assumed. In Unicode order, Д comes
        // before П, so the loan notice comes first.
        val (loan, referral) = notifications().sortedBy { it.extras.getString(Notification.EXTRA_TITLE) }
        assertEquals("Деньги доступны", loan.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Можно вывести 9 000 ₽", loan.text())
        assertEquals(AppHost.app.getString(R.string.notification_channel_id), loan.channelId)
        assertEquals("Пригласите друга", referral.extras.getString(Notification.EXTRA_TITLE))
        // Both channels were made at application start
        val channels = AppHost.app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }
        // Exactly two channels exist, and a push cannot have created them, since both are expected
        // from application start.
        assertEquals(setOf(loan.channelId, AppHost.app.getString(R.string.notification_chat_channel_id)), channels.toSet())
    }

    @Test
    fun webImPushNotifiesWithBadgeInBackgroundAndShowsMessageInFront() {
        AppHost.signIn(server, phone)
        appImportance()
        // Both messages arrive while the app is in the background.
        deliver(*webImPush("Здравствуйте"))
        deliver(*webImPush("Чем помочь?"))
        // The two messages end up in one notification whose number is 2, and the chat badge count
        // in preferences matches it.
        AppHost.waitUntil { notifications().singleOrNull()?.number == 2 }
        val chat = notifications().single()
        assertEquals(AppHost.app.getString(R.string.notification_chat_channel_id), chat.channelId)
        assertEquals(AppHost.app.getString(R.string.notification_chat_new_message), chat.text())
        assertEquals(2, preferences.chatBadgeCount)

        // In front (the system's default here): the home screen shows the message and counts it on the chat tab
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        val home = AppHost.launch(HomeActivity::class.java)
        deliver(*webImPush("Вы здесь?"))
        AppHost.waitUntil { "Оператор: Вы здесь?" in AppHost.visibleTexts(home) }
        val tabs = home.findViewById<BottomNavigationView>(R.id.nav_view)
        // The badge goes from the stored 2 to 3, and the notification count stays at 1.
        assertEquals(3, tabs.getBadge(R.id.chat)!!.number)
        assertEquals(1, notifications().size)
    }

    @Test
    fun notificationTapOpensItsTabAndEachKeepsItsDestination() {
        AppHost.signIn(server, phone)
        appImportance()
        deliver("entity_type" to "balance", "event_type" to "loan_available", "title" to "Деньги", "body" to "Доступны")
        deliver(*webImPush("Здравствуйте"))
        AppHost.waitUntil { notifications().size == 2 }
        val byId = notifications().associateBy { it.channelId }
        val chat = byId.getValue(AppHost.app.getString(R.string.notification_chat_channel_id))
        val loan = byId.getValue(AppHost.app.getString(R.string.notification_channel_id))
        // Each notification's tap target is read from the intent saved in its PendingIntent, under
        // SELECTED_FRAGMENT.
        val destination = { n: Notification ->
            shadowOf(n.contentIntent).savedIntent.getStringExtra(NavigationConstants.SELECTED_FRAGMENT)
        }
        assertEquals("WEBIM", destination(chat))
        assertEquals("LOAN_AVAILABLE", destination(loan))

        // Sending the PendingIntent starts the splash screen. openFromSplash then replays that
        // intent, which must carry the chat destination through to HomeActivity.
        chat.contentIntent.send()
        val splash = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        val home = openFromSplash(splash)
        AppHost.waitUntil { home.destination() == R.id.chatFragment }
        assertEquals(R.id.chat, home.selectedTab())
    }

    // ---- Crash reporter ----

    /** What the runtime does with an exception that leaves the main loop: the default handler gets it. */
    private fun crash(action: () -> Unit) {
        // The action must throw, or the !! fails. runCatching keeps the exception from ending the
        // test.
        val thrown = runCatching(action).exceptionOrNull()!!
        // The exception is handed to the default handler with the main thread as its source.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Looper.getMainLooper().thread, thrown)
    }

    private fun openDebugScreen(): Activity {
        AppHost.signIn(server, phone)
        // Opens the debug screen through the splash screen's SELECTED_FRAGMENT extra, with the
        // DEBUG destination's name.
        val home = openFromSplash(Intent(AppHost.app, SplashActivity::class.java)
            .putExtra(NavigationConstants.SELECTED_FRAGMENT, NavigationConstants.Destination.DEBUG.name))
        AppHost.waitUntil { home.destination() == R.id.debugFragment }
        return home
    }

    @Test
    fun crashOnMainThreadLeavesReport() {
        val home = openDebugScreen()
        // Reaching the debug screen shows that the app has installed its own crash handler as the
        // default.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashReporterExceptionHandler)
        val before = crashReports().size
        crash { home.findViewById<android.view.View>(R.id.crashApp).performClick() }
        val report = crashReports().first()
        assertEquals(before + 1, crashReports().size)
        // A report's first line is the exception's class name, and the rest includes the stack
        // trace, which names the fragment.
        assertEquals("java.lang.Exception", report.readLines().first())
        assertTrue(report.readText().contains("DebugFragment"))
    }

    @Test
    fun crashListShowsNewestFirstAndDeletesAll() {
        val home = openDebugScreen()
        // Clears older reports so that the list below holds exactly the two new ones.
        crashReports().forEach { it.delete() }
        crash { throw IllegalStateException("first") }
        Thread.sleep(5) // report names carry the time in milliseconds
        crash { throw IllegalArgumentException("second") }

        home.findViewById<android.view.View>(R.id.openCrashLog).performClick()
        val list = AppHost.awaitStartedActivity() as CrashReporterActivity
        val rows = list.findViewById<RecyclerView>(R.id.crashRecyclerView)
        AppHost.waitUntil { rows.childCount == 2 }
        val firstLines = (0 until 2).map { rows.getChildAt(it).findViewById<android.widget.TextView>(R.id.textViewMsg).text }
        // The newer crash is listed first, and each row shows the exception's toString.
        assertEquals(listOf("java.lang.IllegalArgumentException: second", "java.lang.IllegalStateException: first"), firstLines)

        shadowOf(list).clickMenuItem(R.id.delete_crash_logs)
        // The delete-all item removes every report file and closes the list screen.
        AppHost.waitUntil { crashReports().isEmpty() && list.isFinishing }
    }

    @Test
    fun reportScreenShowsSharesAndDeletesOne() {
        // No sign-in is needed: the crash handler writes a report without it.
        crash { throw IllegalStateException("shown") }
        val file = crashReports().first()
        val list = Robolectric.buildActivity(CrashReporterActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.crashRecyclerView)
        AppHost.waitUntil { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        val report = AppHost.awaitStartedActivity() as LogMessageActivity
        val texts = AppHost.visibleTexts(report).joinToString("\n")
        assertTrue(texts.contains("java.lang.IllegalStateException: shown"))
        assertTrue(texts.contains("Device information"))

        shadowOf(report).clickMenuItem(R.id.share_crash_log)
        val chooser = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("ru.pelraro.payday.fileprovider", uri.authority)
        // With no projection, the file provider returns its display-name and size columns in that
        // order, which must match the report file.
        AppHost.app.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals(file.name to file.length(), it.getString(0) to it.getLong(1))
        }

        shadowOf(report).clickMenuItem(R.id.delete_log)
        // Deleting a single report removes its file and closes the report screen.
        assertFalse(file.exists())
        assertTrue(report.isFinishing)
    }

    // ---- Analytics and review ----

    @Test
    fun openedScreensReachMyTracker() {
        AppHost.signIn(server, phone)
        // Only events after this count, so events from sign-in or earlier tests are excluded.
        val before = MyTracker.trackedEvents.size
        val home = AppHost.launch(HomeActivity::class.java)
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.history
        AppHost.waitUntil { MyTracker.trackedEvents.drop(before).any { it.name == "historyDidOpen" } }
        // MyTracker is set up with the SDK key from the app's resources.
        assertEquals(AppHost.app.getString(R.string.my_tracker_sdk_key), MyTracker.sdkKey)
    }

    @Test
    fun reviewWithoutStoreTakesFailurePath() {
        val home = openDebugScreen()
        // LOANS is preset so the check below can show that the failed review flow left it
        // unchanged.
        preferences.feedbackReason = FeedbackReason.LOANS
        home.findViewById<android.view.View>(R.id.inAppReview).performClick()
        // The PlayCore log shows that the store is missing, so the review request takes its
        // failure path.
        AppHost.waitUntil { ShadowLog.getLogsForTag("PlayCore").any { "not installed" in it.msg } }
        AppHost.waitWithClock { true }
        assertEquals(FeedbackReason.LOANS, preferences.feedbackReason)
        // No feedback_sent request was made after the failure.
        assertTrue(server.requests().none { "feedback_sent" in it })
    }
}
