/*
 * Exercises the payout tab end to end: balance and tariff chips, manual amount entry with its
 * limits, the calculation request, confirmation, success and the SBP bank picker. Each test opens
 * HomeActivity through openPayment, which waits for the limit text. It then taps by text and waits
 * on visible texts or the NavController destination. The package-internal helpers below the class
 * are shared with CardsTest. roots gathers the activity window and the showing dialogs, and views
 * walks them depth-first, keeping only shown views. view, texts and tap read from that list, so
 * the last match belongs to the top-most window. tap idles the main looper after clicking, while
 * server results still need waitUntil.
 */
package ru.pelraro.payday.payment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.R
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.ui.home.HomeActivity

/** The payout tab (balance, tariffs, amount, calculation, confirmation, success) and SBP. */
@RunWith(HostRunner::class)
class PaymentTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server and seed
     * data.
     */
    private val server = AppHost.startServer()

    /**
     * Signs in before each test, so HomeActivity opens on the payout tab and not on login.
     */
    @Before
    fun setUp() = AppHost.signIn(server)

    @Test
    fun paymentScreenShowsBalanceTariffsAndReloads() {
        val home = openPayment()
        // The seed shows 500, 2 000 and 3 000 ₽ chips, the 'Сейчас' tariff with its 50 ₽ fee, and
        // 'Завтра'.
        assertTrue(texts(home).containsAll(listOf("500 ₽", "2 000 ₽", "3 000 ₽", "Сейчас", "50 ₽", "Завтра", "Перевести")))

        // A payout made elsewhere shows after pull-to-refresh.
        runBlocking { AppHost.app.appComponent.workerRepository().loanCreate(1000f, 1, 1) }
        // Calls the private refresh listener by reflection, as CardsTest does, in place of a swipe
        // gesture.
        val swipe = view(home, R.id.swipeRefresh) as SwipeRefreshLayout
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The 9 000 ₽ limit less the 1 000 ₽ payout created on the server gives the 8 000 ₽ that
        // the refresh must show.
        AppHost.waitUntil { "8 000 ₽" in texts(home) }

        // Tapping the total leads to the limits screen.
        view(home, R.id.totalContainer).performClick()
        AppHost.waitUntil { nav(home).currentDestination?.id == R.id.limitsFragment }
    }

    @Test
    fun chipCalculatesProfitAndTotal() {
        val home = openPayment()
        tap(home, "2 000 ₽")
        AppHost.waitUntil { "Перевести 2 000 ₽" in texts(home) }
        // The button shows the requested sum and the field the sum received. On 'now', 2 000 ₽
        // costs 50 + 20 = 70 ₽, which leaves 1 930 ₽.
        assertEquals("1 930 ₽", (view(home, R.id.amountTextView) as TextView).text.toString())
        // Request log entries read 'METHOD path -> status', so a prefix match checks both the
        // endpoint and its success.
        assertTrue(server.requests().any { it.startsWith("POST /api/v1/worker/loan/_calculate -> 200") })
    }

    /** Rules: the 'tomorrow' tariff is free, 'now' takes 50 ₽ + 1 %; a lower profit after a switch is told in a popup. */
    @Test
    fun tariffSwitchReloadsBalanceAndRecalculates() {
        val home = openPayment()
        tap(home, "2 000 ₽")
        AppHost.waitUntil { "Перевести 2 000 ₽" in texts(home) }

        tap(home, "Завтра")
        // On the free tariff the button and the received amount match, both 1 930 ₽.
        AppHost.waitUntil { "Перевести 1 930 ₽" in texts(home) }
        assertEquals("1 930 ₽", (view(home, R.id.amountTextView) as TextView).text.toString())
        // Switching tariff reloads the balance for the new tariff id.
        assertTrue(server.requests().any { it.startsWith("GET /api/v1/worker/balance?tariff_id=2 -> 200") })
        // No popup appears, since the profit did not drop on this switch.
        assertNull(shadowOf(AppHost.app).latestPopupWindow)

        tap(home, "Сейчас")
        // Back on 'now', 1 930 ₽ less 50 ₽ and 19.30 ₽ leaves 1 860.70 ₽, shown as 1 860 ₽. The
        // drop from 1 930 ₽ opens the popup.
        AppHost.waitUntil { (view(home, R.id.amountTextView) as TextView).text.toString() == "1 860 ₽" }
        val popup = shadowOf(AppHost.app).latestPopupWindow
        assertTrue(popup.isShowing)
    }

    @Test
    fun manualAmountShowsLimitErrorAndReturnsCalculation() {
        val home = openPayment()
        view(home, R.id.amountContainer).performClick()
        AppHost.waitUntil { nav(home).currentDestination?.id == R.id.paymentAmountFragment }
        // 20 000 ₽ is above the 9 000 ₽ limit, so the field shows an error and the next button is
        // disabled.
        enterAmount(home, "20000")
        assertEquals("Сумма больше доступной", amountError(home))
        assertFalse(view(home, R.id.nextButton).isEnabled)

        // Picking a chip replaces the typed amount, which clears the error.
        tap(home, "3 000 ₽")
        assertNull(amountError(home))
        // Готово returns to the payment flow, which recalculates for 3 000 ₽.
        tap(home, "Готово")
        AppHost.waitUntil { "Перевести 3 000 ₽" in texts(home) }
        assertEquals(R.id.paymentFlowFragment, nav(home).currentDestination?.id)
    }

    /** Rules: an amount passes from loanMin (500 ₽ here) to loanMax (9 000 ₽), both included. */
    @Test
    fun amountLimits() {
        val home = openPayment()
        view(home, R.id.amountContainer).performClick()
        AppHost.waitUntil { nav(home).currentDestination?.id == R.id.paymentAmountFragment }
        // Both limits are probed on each side: 499 and 9 001 fail, while 500 and 9 000 pass.
        enterAmount(home, "499")
        assertEquals("Минимальная сумма — 500 ₽", amountError(home))
        enterAmount(home, "500")
        assertNull(amountError(home))
        enterAmount(home, "9000")
        assertNull(amountError(home))
        assertTrue(view(home, R.id.nextButton).isEnabled)
        enterAmount(home, "9001")
        assertEquals("Сумма больше доступной", amountError(home))
    }

    @Test
    fun payoutToCardShowsSuccessAndHistory() {
        val home = openPayment()
        tap(home, "2 000 ₽")
        AppHost.waitUntil { "Перевести 2 000 ₽" in texts(home) && "*1234" in texts(home) }
        tap(home, "Перевести 2 000 ₽")
        AppHost.waitUntil { "Подтверждение перевода" in texts(home) }
        // The confirmation lists the sum, the received amount, the fee (2 000 − 1 930 = 70 ₽), the
        // card and the arrival time of the 'now' tariff.
        assertTrue(texts(home).containsAll(listOf("2 000 ₽", "1 930 ₽", "70 ₽", "Сбербанк *1234", "Поступят сразу")))

        tap(home, "Перевести")
        // The app waits a second (LoanNotifications) before it tells the screens.
        AppHost.waitWithClock { "Перевод отправлен" in texts(home) }
        // The new loan reaches the payment screen behind (LoanNotifications) and the server.
        AppHost.waitUntil { "7 000 ₽" in texts(home) }
        assertTrue(server.requests().any { it.startsWith("POST /api/v1/worker/loan/_create -> 200") })

        tap(home, "История")
        // The history graph takes the place of the payout graph in the NavController, and the
        // bottom bar must select its tab.
        AppHost.waitUntil { nav(home).graph.id == R.id.history && "2 000 ₽" in texts(home) }
        assertEquals(R.id.history, home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun payoutBySbpToChosenBank() {
        // Worker 102 pays out by SBP (raif_phone); payouts need its application accepted and checked.
        val component = AppHost.app.appComponent
        runBlocking { component.registrationRepository().acceptDocument("102") }
        server.completeVerification("102")
        // The id is stored before openPayment, so the screen that launches reads this worker.
        CommonPreferences(component.preferences()).cwID = "102"
        val home = openPayment("8 000 ₽")
        // This worker's tariff shows a 50 ₽ fee and offers no 'Завтра' chip.
        assertTrue("Комиссия 50 ₽" in texts(home) && "Завтра" !in texts(home))

        tap(home, "2 000 ₽")
        // After the calculation, the SBP row shows the preselected bank and phone.
        AppHost.waitWithClock { "Тинькофф Банк" in texts(home) && "+7 900 111-22-33" in texts(home) }
        view(home, R.id.sbpContainer).performClick()
        AppHost.waitUntil { "Сбербанк" in texts(home) }
        tap(home, "Сбербанк")
        AppHost.waitWithClock { nav(home).currentDestination?.id == R.id.paymentFlowFragment && "Сбербанк" in texts(home) }
        // The last chosen bank comes first.
        view(home, R.id.sbpContainer).performClick()
        AppHost.waitUntil { "Тинькофф Банк" in texts(home) }
        // Only texts containing 'банк' in any case are compared, in list order, so the pair proves
        // the ordering.
        assertEquals(listOf("Сбербанк", "Тинькофф Банк"), texts(home).filter { it.contains("банк", true) })
        // Back closes the bank list without a new choice and keeps Сбербанк.
        home.onBackPressed()
        AppHost.waitWithClock { nav(home).currentDestination?.id == R.id.paymentFlowFragment && "Перевести 2 000 ₽" in texts(home) }

        tap(home, "Перевести 2 000 ₽")
        AppHost.waitUntil { "Подтверждение перевода" in texts(home) }
        // Of the last three texts on the confirmation, the first two must be the chosen bank and
        // the phone.
        assertEquals(listOf("Сбербанк", "+7 900 111-22-33"), texts(home).takeLast(3).take(2))
        tap(home, "Перевести")
        AppHost.waitWithClock { "Перевод отправлен" in texts(home) }
        assertTrue(server.requests().any { it.startsWith("POST /api/v1/worker/loan/_create -> 200") })
    }

    /**
     * Waits for the balance label and the given limit, so chips and tariffs have loaded. The
     * default is the seeded 9 000 ₽.
     */
    private fun openPayment(limit: String = "9 000 ₽"): HomeActivity {
        val home = AppHost.launch(HomeActivity::class.java)
        AppHost.waitUntil { texts(home).containsAll(listOf("Можно вывести", limit)) }
        return home
    }

    private fun enterAmount(home: HomeActivity, digits: String) {
        (view(home, R.id.amountEditText) as EditText).setText(digits)
        // setText fires the field's watcher, and idling runs the work it posts to the main looper,
        // so the error is current on return.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns null when the layout shows no error.
     */
    private fun amountError(home: HomeActivity) = (view(home, R.id.amountTextInputLayout) as TextInputLayout).error?.toString()
}

// The payment package's screen helpers: the activity's window and its shown dialogs and bottom sheets.

internal fun nav(home: HomeActivity) =
    (home.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController

/**
 * The activity's decor view comes first and each showing dialog's after it, so dialog views sit
 * later in views and 'last' picks them.
 */
internal fun roots(activity: Activity): List<View> =
    listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

/**
 * Walks depth-first with each parent before its children. A view that is not shown is skipped
 * together with its whole subtree.
 */
internal fun views(activity: Activity): List<View> {
    val out = mutableListOf<View>()
    fun walk(view: View) {
        if (!view.isShown) return
        out += view
        if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
    }
    roots(activity).forEach { walk(it) }
    return out
}

/** The last shown view with this id (a dialog's before the activity's). */
internal fun view(activity: Activity, id: Int) = views(activity).last { it.id == id }

/**
 * Blank labels are dropped, so list comparisons and takeLast ignore empty TextViews.
 */
internal fun texts(activity: Activity) =
    views(activity).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

/** Clicks the last shown view with [text] (a dialog's before the activity's), or its nearest clickable parent. */
internal fun tap(activity: Activity, text: String) {
    // Only exact text matches count.
    var view: View? = views(activity).lastOrNull { it is TextView && it.text.toString() == text }
    // The failure message lists every visible text, to show what was on screen.
    checkNotNull(view) { "no \"$text\" in ${texts(activity)}" }
    // performClick returns false when no click listener ran, so the parent is tried next, up to
    // the root. If nothing handles it, the tap ends without a click.
    while (view != null && !view.performClick()) view = view.parent as? View
    // Runs what the click queued on the main looper before the caller checks the screen.
    shadowOf(Looper.getMainLooper()).idle()
}
