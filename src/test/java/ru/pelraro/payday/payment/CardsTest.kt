package ru.pelraro.payday.payment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.R
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.CardStatus
import ru.pelraro.payday.dto.CardType
import ru.pelraro.payday.dto.Currency
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.ui.card.CardBindFragment
import ru.pelraro.payday.ui.home.HomeActivity
import server.StubServer

/** Issue 8: choosing, listing, binding and deleting cards. Seed: Сбербанк *1234 approved, Тинькофф Банк *5678 processing. */
@RunWith(HostRunner::class)
class CardsTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppHost.startServer()
        AppHost.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun explore() {
        val home = AppHost.launch(HomeActivity::class.java)
        AppHost.waitUntil { "Можно вывести" in texts(home) }
        tap(home, "2 000 ₽")
        AppHost.waitUntil { "*1234" in texts(home) }
        tap(home, "*1234")
        runCatching { AppHost.waitUntil(2000) { false } }
        println("SHEET: " + texts(home) + nav(home).currentDestination)
        runCatching { tap(home, "Проверяется") }
        runCatching { AppHost.waitUntil(2000) { false } }
        println("STATUS: " + texts(home) + nav(home).currentDestination)
        nav(home).popBackStack()
        runCatching { AppHost.waitUntil(2000) { false } }
        runCatching { tap(home, "Сбербанк *1234") }
        runCatching { AppHost.waitUntil(2000) { false } }
        println("PICKED: " + texts(home) + nav(home).currentDestination)
        tap(home, "Профиль")
        runCatching { AppHost.waitUntil(3000) { false } }
        println("PROF: " + texts(home) + nav(home).currentDestination)
        tap(home, "Мои карты")
        runCatching { AppHost.waitUntil(3000) { false } }
        println("LIST: " + texts(home) + nav(home).currentDestination + server.requests().filter { "cards" in it })
        tap(home, "Добавить карту")
        runCatching { AppHost.waitUntil(3000) { false } }
        println("BIND: " + texts(home) + nav(home).currentDestination + server.requests().filter { "cards" in it })
    }

    private fun nav(home: HomeActivity) =
        (home.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController

    private fun roots(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun views(activity: Activity): List<View> {
        val out = mutableListOf<View>()
        fun walk(view: View) {
            if (!view.isShown) return
            out += view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        roots(activity).forEach { walk(it) }
        return out
    }

    private fun view(activity: Activity, id: Int) = views(activity).last { it.id == id }

    private fun texts(activity: Activity) =
        views(activity).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    private fun tap(activity: Activity, text: String) {
        var view: View? = views(activity).lastOrNull { it is TextView && it.text.toString() == text }
        checkNotNull(view) { "no \"$text\" in ${texts(activity)}" }
        while (view != null && !view.performClick()) view = view.parent as? View
        shadowOf(Looper.getMainLooper()).idle()
    }
}
