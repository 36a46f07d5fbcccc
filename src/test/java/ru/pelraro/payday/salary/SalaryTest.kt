package ru.pelraro.payday.salary

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.time.Duration
import java.time.YearMonth
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.home.HomeActivity

/** Screen helpers of the salary area's tests: they see and touch every shown window (dialogs and sheets too). */
internal object Screen {

    /** Runs the looper with the clock moving, so that layout passes, animations and delays happen. */
    fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /** The shown window roots: the activity's and those of its dialogs and bottom sheets, top last. */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>)
            .filter { it.isShown }
    }

    private fun views(): List<View> {
        val views = mutableListOf<View>()
        fun walk(view: View) {
            if (!view.isShown) return
            views += view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        roots().forEach { walk(it) }
        return views
    }

    fun texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    fun <T : View> shown(id: Int): T = views().last { it.id == id } as T

    /** Waits (clock moving) until a shown view reads [text] (or begins with it). */
    fun await(text: String) = AppHost.waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        texts().any { it.startsWith(text) }
    }

    /** Clicks the nearest clickable view holding the shown text, as a finger would. */
    fun tap(text: String) {
        var view: View = checkNotNull(views().lastOrNull { it is TextView && it.text.toString() == text }) {
            "no view shows \"$text\" in ${texts()}"
        }
        while (!view.isClickable) view = checkNotNull(view.parent as? View) { "\"$text\" is not clickable" }
        view.performClick()
        settle()
    }

    /** Clicks the row at [position] of the shown list [listId]. */
    fun tapRow(listId: Int, position: Int) {
        shown<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    fun back(activity: Activity) {
        activity.onBackPressed()
        settle()
    }

    /**
     * Pull-to-refresh as the layout ends a pull: spinner on, then its listener. (A dragged pull needs the spinner's
     * view animation to end, which the host's drawing does not run.)
     */
    fun pullDown(layout: SwipeRefreshLayout) {
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
    }
}

@RunWith(HostRunner::class)
class SalaryTest {

    private val server = AppHost.startServer()
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        AppHost.signIn(server)
        home = AppHost.launch(HomeActivity::class.java)
        Screen.tap("Зарплата")
        Screen.await("Архив расчётов")
    }

    private fun text(id: Int) = Screen.shown<TextView>(id).text.toString()

    @Test
    fun salaryTabShowsFiguresRefreshesAndHidesAmounts() {
        val balance = runBlocking { AppHost.app.appComponent.workerRepository().getBalance() }
        assertEquals(balance.loanMax.format(), text(R.id.loanMaxValue))
        assertEquals("из ${balance.residue.format()}", text(R.id.residueValue))
        assertTrue(Screen.shown<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 0)
        assertTrue("За последние 4 месяца" in Screen.texts())

        // The fee of today's payout fails: payouts are blocked, which a pull shows.
        server.failFee(502)
        Screen.pullDown(Screen.shown(R.id.swipeRefresh))
        AppHost.waitUntil { Screen.settle(); text(R.id.loanMaxValue) == "0 ₽" }
        assertTrue(!Screen.shown<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing)

        home.findViewById<View>(R.id.eye_menu_item).performClick()
        Screen.settle()
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.loanMaxValue).visibility)
        assertTrue("из ••• ₽" in Screen.texts())
        home.findViewById<View>(R.id.eye_menu_item).performClick()
        Screen.settle()
        assertTrue("из ${balance.residue.format()}" in Screen.texts() && "из ••• ₽" !in Screen.texts())
    }

    @Test
    fun periodCardOpensRegularDetailsAndPayments() {
        Screen.shown<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.cardView).performClick()
        Screen.await("Заработано")
        Screen.tap("Заработано")
        Screen.await("Оклад")
        assertTrue("66 000 ₽" in Screen.texts())
        Screen.back(home)

        Screen.tap("Выплатит работодатель")
        Screen.await("Выплата PayDay, ")
    }

    @Test
    fun archiveOpensEachPeriodTypeWithItsDetails() {
        val months = home.resources.getStringArray(R.array.months)
        fun openFromArchive(monthsAgo: Long, details: String) {
            Screen.tap("Архив расчётов")
            Screen.tap(months[YearMonth.now(ZoneOffset.UTC).minusMonths(monthsAgo).monthValue - 1])
            Screen.await("Сумма, которую можно получить за период")
            Screen.tapRow(R.id.recyclerView, 1)
            Screen.await(details)
            Screen.back(home)
            Screen.back(home)
            Screen.await("Архив расчётов")
        }
        openFromArchive(1, "Дневная смена")
        openFromArchive(2, "Премия")
        openFromArchive(3, "Как считается доход")
    }
}
