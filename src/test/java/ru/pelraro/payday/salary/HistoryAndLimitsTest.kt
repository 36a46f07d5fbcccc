package ru.pelraro.payday.salary

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.payday.ui.home.HomeActivity
import server.StubServer

@RunWith(HostRunner::class)
class HistoryAndLimitsTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppHost.startServer()
        AppHost.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** Clicks the nearest clickable view holding the shown text [text], as a finger would. */
    private fun tap(activity: Activity, text: String) {
        var found: View? = null
        fun walk(view: View) {
            if (found != null || !view.isShown) return
            if (view is TextView && view.text.toString() == text) found = view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        roots().forEach { walk(it) }
        var view = checkNotNull(found) { "no view shows \"$text\" in ${AppHost.visibleTexts(activity)}" }
        while (!view.isClickable) view = checkNotNull(view.parent as? View) { "\"$text\" is not clickable" }
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dump(v: View, indent: String) {
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        println("DUMP $indent${v.javaClass.simpleName} $id vis=${v.visibility} ${v.width}x${v.height} ${(v as? TextView)?.text ?: ""}")
        if (v is ViewGroup) (0 until v.childCount).forEach { dump(v.getChildAt(it), "$indent  ") }
    }

    /** Runs the looper with the clock moving, so that layout passes (and thus list rows) happen. */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /** The window roots shown now: the activity's and those of its dialogs and bottom sheets, top last. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.filter { it.isShown }
    }

    private fun texts(activity: Activity): List<String> {
        settle()
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        roots().forEach { walk(it) }
        return texts
    }

    private fun await(activity: Activity, text: String) =
        AppHost.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); text in texts(activity) }

    private fun back(activity: Activity) { activity.onBackPressed(); settle() }

    private fun step(home: Activity, name: String, text: String?) {
        if (text != null) runCatching { tap(home, text) }.onFailure { println("STEP $name FAILED: $it") }
        runCatching { AppHost.waitUntil(2500) { false } }
        println("STEP $name: " + texts(home))
    }

    @Test
    fun explore() {
        server.failFee(502)
        val home = AppHost.launch(HomeActivity::class.java)
        await(home, "Перевести")
        step(home, "limits", "Можно вывести")
        step(home, "debt", "Оплатить комиссию")
        step(home, "pay", "Оплатить комиссию")
        step(home, "receipt", "Чек")
        back(home)
        step(home, "ask", "Задать вопрос")
        roots().forEach { dump(it, "") }
    }

    @Test
    fun exploreBik() {
        AppHost.signIn(server, "+79004445566")
        val home = AppHost.launch(HomeActivity::class.java)
        runCatching { AppHost.waitUntil(4000) { false } }
        step(home, "home", null)
        step(home, "limits", "Можно вывести")
        step(home, "banks", "Банки СБП")
        roots().forEach { dump(it, "") }
    }
}
