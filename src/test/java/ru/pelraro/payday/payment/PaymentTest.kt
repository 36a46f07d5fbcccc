package ru.pelraro.payday.payment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.R
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.payment.PaymentAmountFragment
import server.StubServer

@RunWith(HostRunner::class)
class PaymentTest {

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
        val home = openPayment()
        println("PAY: " + texts(home))
        tap(home, "2 000 ₽")
        AppHost.waitUntil { "Перевести 2 000 ₽" in texts(home) }
        println("PAY2: " + texts(home))
        tap(home, "Завтра")
        runCatching { AppHost.waitUntil(3000) { false } }
        println("PAY3: " + texts(home) + server.requests().takeLast(4))
        tap(home, "Сейчас")
        runCatching { AppHost.waitUntil(3000) { false } }
        println("PAY4: " + texts(home) + server.requests().takeLast(4) + shadowOf(AppHost.app).latestPopupWindow?.isShowing)
        tap(home, texts(home).first { it.startsWith("Перевести") })
        AppHost.waitUntil { "Подтверждение перевода" in texts(home) }
        tap(home, "Перевести")
        runCatching { AppHost.waitUntil(3000) { false } }
        println("SUCC: " + texts(home) + server.requests().takeLast(4))
        tap(home, "История")
        runCatching { AppHost.waitUntil(3000) { false } }
        println("HIST: " + texts(home))
    }

    private fun openPayment(): HomeActivity {
        val home = AppHost.launch(HomeActivity::class.java)
        AppHost.waitUntil { "Можно вывести" in texts(home) && "9 000 ₽" in texts(home) }
        return home
    }

    private fun nav(home: HomeActivity): NavController = navHost(home).navController

    private fun navHost(home: HomeActivity) = home.supportFragmentManager.primaryNavigationFragment as NavHostFragment

    private fun top(home: HomeActivity): Fragment = navHost(home).childFragmentManager.fragments.last()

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

    private fun texts(activity: Activity) =
        views(activity).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    /** Clicks the last shown view with [text] (a dialog's before the activity's), or its nearest clickable parent. */
    private fun tap(activity: Activity, text: String) {
        var view: View? = views(activity).lastOrNull { it is TextView && it.text.toString() == text }
        checkNotNull(view) { "no \"$text\" in ${texts(activity)}" }
        while (view != null && !view.performClick()) view = view.parent as? View
        shadowOf(Looper.getMainLooper()).idle()
    }
}
