/*
 * Robolectric tests of the chat against the stub server and WebimStubOperator. Each test gets a
 * fresh server from the field initialiser, then setUp resets the operator and signs in. The chat
 * is opened from the onboarding stories' chat card or from the home chat tab, and loadedChat waits
 * for its history. The checks read the adapter's rows through rows and assertRows, and cover the
 * unread badge, drafts, sending, typing, bot keyboards, uploads, previews and downloads, an
 * offered question, per-day separators and a company switch.
 */
package ru.pelraro.payday.chat

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.webimapp.android.sdk.Message
import com.webimapp.android.sdk.WebimStubOperator
import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.home.R
import ru.pelraro.payday.payment.tap
import ru.pelraro.payday.payment.texts
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.ui.chat.ChatActivity
import ru.pelraro.payday.ui.chat.ChatFragment
import ru.pelraro.payday.ui.chat.ImagePreviewFragment
import ru.pelraro.payday.ui.chat.adapter.ChatAdapter
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.onboarding.OnboardingActivity

@RunWith(HostRunner::class)
class ChatTest {

    /**
     * JUnit builds a new instance for each test, so each test starts its own server here, before
     * setUp runs; HostRunner stops it afterwards.
     */
    private val server = AppHost.startServer()
    private val app get() = AppHost.app
    /**
     * A getter, so each read wraps the preferences of the current app component, which startServer
     * drops and rebuilds.
     */
    private val prefs get() = CommonPreferences(app.appComponent.preferences())

    @Before
    fun setUp() {
        WebimStubOperator.reset()
        AppHost.signIn(server)
    }

    /** A file the user picks in the system picker: its name is the last path segment, its type the "type" parameter. */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = uri.getQueryParameter("type")
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_display_name", "_size")).apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, CONTENT.size)) }
        /**
         * Writes are not supported: insert returns null, and delete and update report 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Only child fragments of the activity's fragments are searched, one level down, and an
     * instance without a view is skipped; the result is null while none is shown.
     */
    private fun chatFragment(activity: FragmentActivity): ChatFragment? = activity.supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ChatFragment>().firstOrNull { it.view != null }

    private fun list(chat: ChatFragment) = chat.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /** Waits until [activity] shows its chat with the history loaded. */
    private fun loadedChat(activity: FragmentActivity): ChatFragment {
        // Until the fragment exists the safe calls yield null, so the condition stays false; the
        // clock moves 200 ms a turn so the app's delays run.
        AppHost.waitWithClock(200) { chatFragment(activity)?.requireView()?.findViewById<View>(R.id.progressBar)?.visibility == View.GONE }
        return chatFragment(activity)!!
    }

    /** Opens ChatActivity from the chat card of the onboarding stories screen. */
    private fun openChat(): Pair<ChatActivity, ChatFragment> {
        prefs.initOnboardingUntil()
        AppHost.launch(OnboardingActivity::class.java).findViewById<View>(R.id.chat).performClick()
        // The cast fails the test if the click started any other activity.
        val activity = AppHost.awaitStartedActivity() as ChatActivity
        return activity to loadedChat(activity)
    }

    /**
     * Unlike AppHost.visibleTexts, this checks visibility rather than isShown and starts from the
     * given view; a hidden group hides its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The chat's rows, oldest first, as the adapter draws them: view type and shown texts ("[day]" for separators). */
    private fun rows(chat: ChatFragment): List<Pair<Int, String>> {
        val list = list(chat)
        val adapter = list.adapter as ChatAdapter
        // The adapter holds the newest item at position 0, so counting down gives oldest first.
        // Every row is bound into a new holder, so rows off screen count too; two messages on two
        // days give four rows.
        return (adapter.itemCount - 1 downTo 0).map { i ->
            val type = adapter.getItemViewType(i)
            val holder = adapter.createViewHolder(list, type)
            adapter.bindViewHolder(holder, i)
            val shown = texts(holder.itemView).joinToString(" ")
            // Brackets make separator rows compare with day().
            type to if (type == ChatAdapter.DATE_SEPARATOR_TYPE) "[$shown]" else shown
        }
    }

    /** Each row shows its expected text (separators exactly). */
    private fun assertRows(chat: ChatFragment, vararg expected: String) {
        val rows = rows(chat).map { it.second }
        // The counts must match; a separator must match whole, while any other row only has to
        // contain its text, since it may show more.
        val matches = rows.size == expected.size && rows.zip(expected).all { (row, text) ->
            if (text.startsWith("[")) row == text else row.contains(text)
        }
        assertTrue("rows $rows, expected ${expected.toList()}", matches)
    }

    /**
     * Day of month and full month name in Russian, in the default time zone, bracketed as rows()
     * brackets separators.
     */
    private fun day(time: Long) = "[" + SimpleDateFormat("d MMMM", Locale("ru")).format(Date(time)) + "]"

    /**
     * Nothing is awaited here; callers wait for the rows.
     */
    private fun send(chat: ChatFragment, text: String) {
        chat.requireView().findViewById<EditText>(R.id.messageEditText).setText(text)
        chat.requireView().findViewById<View>(R.id.sendButton).performClick()
    }

    @Test
    fun opensChatWithHistoryAndResetsBadge() {
        // Two messages two days apart, so each gets its own separator.
        val now = System.currentTimeMillis()
        WebimStubOperator.postText(ACCOUNT, VISITOR, "Добрый день", timeMillis = now - 2 * DAY)
        WebimStubOperator.postText(ACCOUNT, VISITOR, "Чем помочь?", timeMillis = now)
        // Opening the chat must take the badge from 2 to 0.
        prefs.chatBadgeCount = 2
        val (_, chat) = openChat()
        assertRows(chat, day(now - 2 * DAY), "Добрый день", day(now), "Чем помочь?")
        assertEquals(0, prefs.chatBadgeCount)

        // The home chat tab: the same history, and the tab's badge goes.
        prefs.chatBadgeCount = 3
        // The home screen is launched after the count is set, so its tab must show 3 before the
        // chat tab opens and clears it.
        val home = AppHost.launch(HomeActivity::class.java)
        val tabs = home.findViewById<BottomNavigationView>(ru.pelraro.payday.home_feature.R.id.nav_view)
        AppHost.waitUntil { tabs.getBadge(R.id.chat)?.number == 3 }
        home.selectBottomNavigationItem(R.id.chat)
        assertRows(loadedChat(home), day(now - 2 * DAY), "Добрый день", day(now), "Чем помочь?")
        AppHost.waitWithClock(200) { tabs.getBadge(R.id.chat) == null }
        assertEquals(0, prefs.chatBadgeCount)
    }

    @Test
    fun sendsTextAndShowsTyping() {
        val (_, chat) = openChat()
        val edit = chat.requireView().findViewById<EditText>(R.id.messageEditText)
        edit.setText("Когда придут деньги?")
        // The operator holds the text as a draft once it is typed, before any send.
        assertEquals("Когда придут деньги?", WebimStubOperator.visitorDraft(ACCOUNT, VISITOR))
        chat.requireView().findViewById<View>(R.id.sendButton).performClick()
        // The sent text must come back as a user row.
        AppHost.waitWithClock(200) { rows(chat).any { it.first == ChatAdapter.USER_MESSAGE_TYPE && it.second.contains("Когда придут деньги?") } }
        assertEquals("", edit.text.toString())

        val banner = chat.requireView().findViewById<TextView>(R.id.notificationTextView)
        // Typing on shows the banner with its text; typing off hides it again.
        WebimStubOperator.setTyping(ACCOUNT, VISITOR, true)
        AppHost.waitWithClock(200) { banner.visibility == View.VISIBLE }
        assertEquals("Оператор печатает…", banner.text.toString())
        WebimStubOperator.setTyping(ACCOUNT, VISITOR, false)
        AppHost.waitWithClock(200) { banner.visibility != View.VISIBLE }
    }

    @Test
    fun answersBotKeyboard() {
        val (_, chat) = openChat()
        // The chips show the second value of each pair.
        WebimStubOperator.postKeyboard(ACCOUNT, VISITOR, listOf("yes" to "Да", "no" to "Нет"))
        val list = list(chat)
        // The new keyboard is the newest item, at adapter position 0.
        AppHost.waitWithClock(200) { list.findViewHolderForAdapterPosition(0)?.itemViewType == ChatAdapter.SUGGEST_MESSAGE_TYPE }
        val chips = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.suggestChipGroup)
        assertEquals(listOf("Да", "Нет"), texts(chips))
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text == "Да" }.performClick()

        // After the tap the keyboard row goes; the history then holds one separator and the
        // answer, the last row being a user keyboard answer, and the operator stores it as a
        // KEYBOARD_RESPONSE.
        AppHost.waitWithClock(200) { rows(chat).none { it.first == ChatAdapter.SUGGEST_MESSAGE_TYPE } }
        assertRows(chat, day(WebimStubOperator.messages(ACCOUNT, VISITOR).first().time), "Да")
        assertEquals(ChatAdapter.USER_KEYBOARD_MESSAGE_TYPE, rows(chat).last().first)
        assertEquals(Message.Type.KEYBOARD_RESPONSE, WebimStubOperator.messages(ACCOUNT, VISITOR).last().type)
    }

    /** Picks a file through the attach dialog and the system picker. */
    private fun pick(activity: Activity, chat: ChatFragment, name: String, type: String) {
        // Paper clip, then the first entry of the attach dialog, which must ask for
        // ACTION_OPEN_DOCUMENT; the picked uri is answered with RESULT_OK and reads back CONTENT.
        chat.requireView().findViewById<View>(R.id.paperClip).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 0, 0)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // Name and type travel in the uri, where PickedFiles reads them back.
        val uri = Uri.parse("content://$FILES/$name?type=$type")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(CONTENT))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun sendsFileAndShowsRefusal() {
        // Registers PickedFiles under FILES so the uris that pick builds resolve.
        Robolectric.setupContentProvider(PickedFiles::class.java, FILES)
        val (activity, chat) = openChat()
        pick(activity, chat, "справка.pdf", "application/pdf")
        AppHost.waitWithClock(200) { rows(chat).any { it.first == ChatAdapter.VISITOR_FILE_TYPE && it.second.contains("справка.pdf") } }

        pick(activity, chat, "setup.exe", "application/x-msdownload")
        // The exe is refused with the type-not-allowed toast: no row shows it, and the operator
        // still holds only the pdf, one message.
        AppHost.waitWithClock(200) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.chat_upload_error_type_not_allowed) }
        assertTrue(rows(chat).none { it.second.contains("setup.exe") })
        assertEquals(1, WebimStubOperator.messages(ACCOUNT, VISITOR).size)
    }

    @Test
    fun opensImageAndDownloadsAttachment() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The pdf is posted last, so it is the newest row at position 0 and the image sits at
        // position 1.
        WebimStubOperator.postFile(ACCOUNT, VISITOR, "photo.png", 2048, "image/png", "https://files.example/photo.png")
        WebimStubOperator.postFile(ACCOUNT, VISITOR, "act.pdf", 4096, "application/pdf", "https://files.example/act.pdf")
        val (activity, chat) = openChat()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Reads the URI of the request at index requestCount - 1, checked after each click.
        fun lastDownload() = shadowOf(downloads.getRequest(downloads.requestCount - 1L)).uri.toString()

        // Waits until the image row is bound, since the click below needs its view.
        AppHost.waitWithClock(200) { list(chat).findViewHolderForAdapterPosition(1) != null }
        list(chat).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.operatorImageViewCardView).performClick()
        var preview: Fragment? = null
        AppHost.waitWithClock(200) {
            preview = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .firstOrNull { it is ImagePreviewFragment && it.view != null }
            preview != null
        }
        assertEquals("Оператор", preview!!.requireView().findViewById<TextView>(R.id.nameTextView).text.toString())
        // Downloading from the preview adds exactly one request, for the image's URL.
        preview!!.requireView().findViewById<View>(R.id.downloadImage).performClick()
        assertEquals(1, downloads.requestCount)
        assertEquals("https://files.example/photo.png", lastDownload())

        // loadedChat is called again so that the checks below use the chat fragment shown after
        // going back.
        activity.onBackPressedDispatcher.onBackPressed()
        val back = loadedChat(activity)
        AppHost.waitWithClock(200) { list(back).findViewHolderForAdapterPosition(0) != null }
        // The file card starts the second request, for the pdf's URL, with a download-start toast.
        list(back).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.operatorFileCardView).performClick()
        assertEquals(app.getString(R.string.chat_download_start), ShadowToast.getTextOfLatestToast())
        assertEquals(2, downloads.requestCount)
        assertEquals("https://files.example/act.pdf", lastDownload())

        // A finished download is told once.
        val toasts = ShadowToast.shownToastCount()
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(app.getString(R.string.chat_download_finish), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun prefillsOfferedQuestion() {
        val home = AppHost.launch(HomeActivity::class.java)
        // The question is offered before the chat tab opens, and must arrive prefilled in the
        // input.
        runBlocking { app.appComponent.chatMessages().offerMessage("Вопрос по выплате") }
        home.selectBottomNavigationItem(R.id.chat)
        AppHost.waitWithClock(200) { chatFragment(home)?.view?.findViewById<EditText>(R.id.messageEditText)?.text?.toString() == "Вопрос по выплате" }
    }

    @Test
    fun keepsOrderWithOneSeparatorPerDay() {
        val now = System.currentTimeMillis()
        WebimStubOperator.postText(ACCOUNT, VISITOR, "Первое", timeMillis = now - 2 * DAY)
        WebimStubOperator.postText(ACCOUNT, VISITOR, "Второе", timeMillis = now - DAY)
        // One millisecond apart, and expected under one separator.
        WebimStubOperator.postText(ACCOUNT, VISITOR, "Третье", timeMillis = now - DAY + 1)
        val (_, chat) = openChat()
        assertRows(chat, day(now - 2 * DAY), "Первое", day(now - DAY), "Второе", "Третье")

        // Today's messages get today's separator; the older ones keep theirs.
        send(chat, "Четвёртое")
        send(chat, "Пятое")
        // 8 rows: the 5 above plus today's separator and the two new messages.
        AppHost.waitWithClock(200) { rows(chat).size == 8 }
        // Today's separator is taken from the stored time of the newest message, not from now.
        val today = day(WebimStubOperator.messages(ACCOUNT, VISITOR).last().time)
        assertRows(chat, day(now - 2 * DAY), "Первое", day(now - DAY), "Второе", "Третье", today, "Четвёртое", "Пятое")

        // A message the session adds before the newest one goes just above it.
        val adapter = list(chat).adapter as ChatAdapter
        val newest = WebimStubOperator.messages(ACCOUNT, VISITOR).last()
        // Posted for another visitor, then handed to the adapter directly, with the newest message
        // as the one to go before.
        val late = WebimStubOperator.postText(ACCOUNT, "another visitor", "Вставленное")
        // addItem returns 1: the newest keeps position 0 and the inserted item takes position 1,
        // second to last in oldest-first rows.
        assertEquals(1, adapter.addItem(late, newest))
        // A row's first word is the message text, as texts are joined by spaces.
        assertEquals("Пятое", rows(chat).last().second.substringBefore(" "))
        assertTrue(rows(chat)[rows(chat).size - 2].second.contains("Вставленное"))
        // No separator text may appear twice.
        assertNull(rows(chat).map { it.second }.filter { it.startsWith("[") }.groupBy { it }.values.firstOrNull { it.size > 1 })
    }

    @Test
    fun afterACompanySwitchEachMessageShowsOnce() {
        // Company 102 checked and completed; the profile's switch makes it current while the chat tab stands.
        runBlocking {
            val repository = app.appComponent.registrationRepository()
            repository.loginVerifyEmailCode(12, server.lastEmailCode("i.petrov@vasilek.example"))
            repository.acceptDocument("102")
        }
        server.completeVerification("102")
        val home = AppHost.launch(HomeActivity::class.java)
        home.selectBottomNavigationItem(R.id.profile)
        // The profile's worker switcher is waited for and opened, and the company is chosen by its
        // shown name; the test goes on once prefs hold 102.
        AppHost.waitWithClock(200) { home.findViewById<View>(R.id.cvSelectCw)?.isShown == true }
        home.findViewById<View>(R.id.cvSelectCw).performClick()
        AppHost.waitWithClock(200) { "АО Василёк" in texts(home) }
        tap(home, "АО Василёк")
        AppHost.waitWithClock(200) { prefs.cwID == "102" }

        // After the switch, one sent question must reach the operator exactly once.
        home.selectBottomNavigationItem(R.id.chat)
        val chat = loadedChat(home)
        send(chat, "Вопрос")
        AppHost.waitWithClock(200) { WebimStubOperator.messages(ACCOUNT, VISITOR).size == 1 }
        WebimStubOperator.postText(ACCOUNT, VISITOR, "Ответ")
        AppHost.waitWithClock(200) { rows(chat).any { it.second.contains("Ответ") } }
        // Two more seconds of app time let any late duplicate rows arrive before the exact
        // three-row check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertRows(chat, day(WebimStubOperator.messages(ACCOUNT, VISITOR).first().time), "Вопрос", "Ответ")
    }

    companion object {
        const val ACCOUNT = "chat-test-account-placeholder"
        const val VISITOR = "1"
        /**
         * 86,400,000 ms, one day.
         */
        const val DAY = 24 * 3600_000L
        const val FILES = "ru.pelraro.payday.test.files"
        /**
         * 512 bytes; PickedFiles reports this size and pick registers these bytes as the file's
         * stream.
         */
        val CONTENT = ByteArray(512) { it.toByte() }
    }
}
