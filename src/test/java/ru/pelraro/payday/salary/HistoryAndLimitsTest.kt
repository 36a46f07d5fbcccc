/*
 * Drives the home screen under Robolectric against a local test server to check history, loan
 * details, fee debt and the SBP bank search. Each test signs a phone in, launches HomeActivity and
 * acts only through Screen's helpers, which find views by their shown text. Failures are armed on
 * the server with failNext or failFee before the step that should meet them. Waits go through
 * Screen.await or AppHost.waitUntil with Screen.settle, so every assert runs only after the looper
 * clock has moved far enough for the awaited view to appear.
 */
package ru.pelraro.payday.salary

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.dto.FeeState
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.history.adapter.HistoryAdapter
import ru.pelraro.payday.ui.home.HomeActivity

@RunWith(HostRunner::class)
class HistoryAndLimitsTest {

    /**
     * JUnit makes a new instance for every test method, so every test starts its own server.
     */
    private val server = AppHost.startServer()

    /** Signs [phone] in and opens the home screen on its payment tab. */
    private fun home(phone: String = "+79001112233"): HomeActivity {
        AppHost.signIn(server, phone)
        // Returns only once the payment tab's text is shown, so callers can tap at once.
        return AppHost.launch(HomeActivity::class.java).also { Screen.await("Перевести") }
    }

    /**
     * Reads the rows attached to the list, not the adapter, so only laid-out rows count; a row
     * that is not a TextView throws ClassCastException.
     */
    private fun bankNames() = Screen.shown<RecyclerView>(R.id.sbpRecyclerView).let { list ->
        (0 until list.childCount).map { (list.getChildAt(it) as android.widget.TextView).text.toString() }
    }

    @Test
    fun historyOpensLoanDetailsReceiptAndQuestion() {
        val home = home()
        // A failed first load takes the placeholder rows away again; a pull then loads the list.
        server.failNext("worker/loans", 503)
        Screen.tap("История")
        // RecyclerViewSkeletonScreen puts its own placeholder adapter on the list, so this holds
        // only once hide() has put the HistoryAdapter back.
        AppHost.waitUntil { Screen.settle(); Screen.shown<RecyclerView>(R.id.recyclerView).adapter is HistoryAdapter }
        // Calls the refresh listener directly, as a finished pull would.
        Screen.pullDown(Screen.shown(R.id.swipeRefresh))
        Screen.await("1 000 ₽")
        Screen.tap("1 000 ₽")
        Screen.await("Сумма выплаты")
        AppHost.waitUntil {
            Screen.settle()
            // The fee state, payout, fee and masked card all appear only after the loan's details
            // are bound, so the check is retried.
            Screen.texts().containsAll(listOf("Ждёт оплаты комиссии", "940 ₽", "60 ₽", "427638******1234"))
        }

        Screen.tap("Чек")
        val receipt = "https://localhost:${server.port()}/files/receipt/502.pdf"
        // Under Robolectric the WebView loads nothing; its shadow only records the last URL it was
        // given.
        assertEquals(receipt, shadowOf(Screen.shown<WebView>(R.id.web_view)).lastLoadedUrl)
        Screen.back(home)

        // The details view comes back and binds the loan again before its question row answers a tap.
        AppHost.waitUntil { Screen.settle(); Screen.shown<View>(R.id.askQuestion).hasOnClickListeners() }
        Screen.tap("Задать вопрос")
        AppHost.waitUntil { home.findViewById<View>(R.id.messageEditText) != null }
        // The question screen prefills the message with the loan's number at its end.
        assertTrue(home.findViewById<EditText>(R.id.messageEditText).text.endsWith("(№ 502)"))
    }

    @Test
    fun sbpLoanDetailsShowPhoneAndBank() {
        // A second phone signs into another account, whose history shows a 2 000 ₽ SBP payout.
        home("+79004445566")
        Screen.tap("История")
        Screen.await("2 000 ₽")
        Screen.tap("2 000 ₽")
        Screen.await("Сумма выплаты")
        AppHost.waitUntil { Screen.settle(); Screen.texts().containsAll(listOf("Телефон (СБП)", "Альфа-Банк")) }
        // An SBP payout shows the phone and bank in place of the masked card.
        assertTrue("427638******1234" !in Screen.texts())
    }

    @Test
    fun feeDebtBlocksLimitsAndIsPaidFromLoanDetails() {
        // Armed before home(), so the first balance load already meets the failed fee.
        server.failFee(502)
        home()
        Screen.tap("Можно вывести")
        Screen.await("Не оплачена комиссия")
        // The amount is the first text shown after its label in view-walk order.
        assertEquals("0 ₽", Screen.texts()[Screen.texts().indexOf("Можно получить сейчас") + 1])

        Screen.tap("Оплатить комиссию")
        Screen.await("Комиссию не удалось списать. Оплатите её, чтобы снова получать выплаты.")
        // The second tap meets a 503, the button stays, and the third tap succeeds.
        server.failNext("worker/loan/fee/_pay", 503)
        Screen.tap("Оплатить комиссию")
        Screen.await("The service is unavailable")
        assertTrue("Оплатить комиссию" in Screen.texts())

        Screen.tap("Оплатить комиссию")
        Screen.await("Комиссия будет списана с карты в ближайшее время")
        assertTrue("Оплатить комиссию" !in Screen.texts())
        // The repository is asked directly, so the fee's state is checked apart from the screen.
        val loan = runBlocking { AppHost.app.appComponent.workerRepository().loanById(502) }
        assertEquals(FeeState.DONE, loan.fee.state)
    }

    @Test
    fun bindNotFoundLeadsToAllSbpBanksSearch() {
        home("+79004445566")
        Screen.tap("Можно вывести")
        Screen.await("Банк не подключён к СБП")
        assertTrue("Альфа-Банк и Банк ВТБ" in Screen.texts())

        Screen.await("Банки СБП")
        Screen.tap("Банки СБП")
        AppHost.waitUntil { Screen.settle(); bankNames().isNotEmpty() }
        // Only the first three rows are compared, since more may be laid out below.
        assertEquals(listOf("Сбербанк", "Тинькофф Банк", "Альфа-Банк"), bankNames().take(3))

        Screen.shown<View>(R.id.ic_search).performClick()
        Screen.shown<EditText>(R.id.searchEditText).setText("тинь")
        AppHost.waitUntil { Screen.settle(); bankNames() == listOf("Тинькофф Банк") }
        // Once the page past the found bank is answered, a failed load says so, and the next search loads again.
        val nextPage = "offset=20&query=${URLEncoder.encode("тинь", "UTF-8")} -> "
        AppHost.waitUntil { Screen.settle(); server.requests().any { nextPage in it } }
        server.failNext("sbp/bank/_all", 503)
        Screen.shown<EditText>(R.id.searchEditText).setText("сбер")
        Screen.await("The service is unavailable")
        // The search after the failed one loads again and finds the bank.
        Screen.shown<EditText>(R.id.searchEditText).setText("сбе")
        AppHost.waitUntil { Screen.settle(); bankNames() == listOf("Сбербанк") }
    }
}
