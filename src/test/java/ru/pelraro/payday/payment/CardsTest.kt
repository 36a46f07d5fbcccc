/*
 * Drives the card screens end to end under Robolectric against a stub server, and signs in before
 * each test. Each test launches HomeActivity and waits with AppHost.waitUntil for visible texts or
 * a navigation destination. It acts through the package helpers tap, view, views, texts and nav,
 * which read the activity window plus any shown dialog. Binding is played by posting the bank form
 * straight to the stub server with submitBindForm. A pull-to-refresh or the page's JavaScript
 * bridge then makes the app reload its card list. The server's request log shows which endpoints
 * were hit.
 */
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
import kotlinx.coroutines.runBlocking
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

/** Choosing, listing, binding and deleting cards. Seed: Сбербанк *1234 approved, Тинькофф Банк *5678 processing. */
@RunWith(HostRunner::class)
class CardsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server.
     */
    private val server = AppHost.startServer()

    /**
     * Runs before each test, so the app holds a session on this server before any screen is
     * launched.
     */
    @Before
    fun setUp() = AppHost.signIn(server)

    @Test
    fun pickCardFromSheet() {
        val home = AppHost.launch(HomeActivity::class.java)
        // The balance label is awaited before the amount chip is tapped.
        AppHost.waitUntil { "Можно вывести" in texts(home) }
        tap(home, "2 000 ₽")
        // Once an amount is picked, the current card row (*1234) appears, and tapping it opens the
        // card sheet.
        AppHost.waitUntil { "*1234" in texts(home) }
        tap(home, "*1234")
        // All three rows are awaited so the list has loaded before the 'Недоступна' row is tapped.
        AppHost.waitUntil { texts(home).containsAll(listOf("Выберите карту", "Тинькофф Банк *5678", "Альфа-Банк *4321")) }

        // A card that cannot pay opens its status instead of being chosen.
        tap(home, "Недоступна")
        // The destination id proves the navigation happened, and the text proves the status screen
        // has drawn.
        AppHost.waitUntil { nav(home).currentDestination?.id == R.id.cardStatusFragment && "Карта недоступна" in texts(home) }
        // Popping the status screen leads back to the sheet, whose rows are awaited again before
        // the next tap.
        nav(home).popBackStack()
        AppHost.waitUntil { "Тинькофф Банк *5678" in texts(home) }
        tap(home, "Тинькофф Банк *5678")
        // Choosing a payable card returns to the payment flow, which must now show *5678 in place
        // of *1234.
        AppHost.waitUntil { nav(home).currentDestination?.id == R.id.paymentFlowFragment && "*5678" in texts(home) }
        assertFalse("*1234" in texts(home))

        // The chosen card stays through the recalculation of another tariff.
        tap(home, "Завтра")
        // 1 930 ₽ appears only once the new tariff is calculated, so the card checks below run
        // after the recalculation.
        AppHost.waitUntil { "Перевести 1 930 ₽" in texts(home) }
        assertTrue("*5678" in texts(home))
        assertFalse("*1234" in texts(home))
    }

    @Test
    fun myCardsRefreshAndDelete() {
        val home = openMyCards()
        // A card bound elsewhere shows after pull-to-refresh, which asks the server to settle the bind list.
        submitBindForm(runBlocking { AppHost.app.appComponent.workerRepository().cardBind() }.url, "4111111111119999")
        // The settle requests made so far are counted, so the assertion after the refresh proves
        // at least one more was sent.
        val settled = server.requests().count { "cards/_extended?operate_bind_list=true" in it }
        val swipe = view(home, R.id.swipeRefresh) as SwipeRefreshLayout
        // The refresh listener is a private field of SwipeRefreshLayout. Reading it by reflection
        // and calling onRefresh runs the app's refresh code without a swipe gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The new card is listed masked, so the match is on its ending.
        AppHost.waitUntil { texts(home).any { it.endsWith("******9999") } }
        // (the screens opened before may still be reading the list too)
        assertTrue(server.requests().count { "cards/_extended?operate_bind_list=true" in it } > settled)

        // The row is the grandparent of its last matching title, and it holds that row's own
        // delete button.
        val row = views(home).last { it is TextView && it.text.toString() == "Альфа-Банк *4321" }.parent.parent as View
        row.findViewById<View>(R.id.deleteCardView).performClick()
        AppHost.waitUntil { "Удалить карту Альфа-Банк *4321?" in texts(home) }
        tap(home, "Удалить")
        // Waiting for a card that stays as well means an emptied list does not pass.
        AppHost.waitUntil { "Альфа-Банк *4321" !in texts(home) && "Сбербанк *1234" in texts(home) }
        // The list is read again from the server through the repository, so the deletion is
        // checked there and not only on screen.
        val left = runBlocking { AppHost.app.appComponent.workerRepository().cardsList(false) }.cards.map { it.id }
        assertFalse(3 in left)
    }

    @Test
    fun bindCardThroughBankPage() {
        val home = openMyCards()
        tap(home, "Добавить карту")
        AppHost.waitUntil { nav(home).currentDestination?.id == R.id.cardBindFragment }
        val web = view(home, R.id.web_view) as WebView
        // The page loads as in a WebView (Robolectric loads nothing): the client hears its start and finish.
        val url = web.url!!
        // Makes the shadow report the page's start and finish to the WebViewClient on the next
        // load.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        web.loadUrl(url)
        // Runs the queued main-looper tasks, so the client callbacks and the fragment's response
        // happen before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        // The bind page is served by this test's stub server over HTTPS.
        assertTrue(url.startsWith("https://localhost:${server.port()}/bind/"))

        // The user sends the bank's form; the page then tells the app's bridge ("parent").
        submitBindForm(url, "4111111111119999")
        // The bridge is the object the fragment registered on the WebView under the name 'parent'.
        val bridge = shadowOf(web).getJavascriptInterface("parent") as CardBindFragment.WebJsInterface
        // The bridge returns false for a payFail message and true for paySuccess.
        assertFalse(bridge.postMessage("""{"type":"billing","action":"payFail"}""", "*"))
        assertTrue(bridge.postMessage("""{"type":"billing","action":"paySuccess"}""", "*"))
        // After paySuccess the app goes back to the card list, which holds the card bound by the
        // posted form.
        AppHost.waitUntil { nav(home).currentDestination?.id == R.id.cardListFragment && texts(home).any { it.endsWith("******9999") } }
    }

    /** Rule: only an approved card pays, and only a positive sum. */
    @Test
    fun cardEligibility() {
        // 100 ₽ on an approved card passes. 0 ₽ fails the positive-sum rule even on that card, and
        // the same card in PROCESSING fails on status alone.
        val card = CardDto(1, CardType.Visa, "427638******1234", CardStatus.APPROVED, "Сбербанк")
        assertTrue(card.canPay(MoneyDto(100f, Currency.RUB)))
        assertFalse(card.canPay(MoneyDto(0f, Currency.RUB)))
        assertFalse(card.copy(status = CardStatus.PROCESSING).canPay(MoneyDto(100f, Currency.RUB)))
    }

    /**
     * Reaches the card list by Профиль, then Мои карты, waiting for each label before tapping it.
     * It returns once the seeded Сбербанк card is listed.
     */
    private fun openMyCards(): HomeActivity {
        val home = AppHost.launch(HomeActivity::class.java)
        AppHost.waitUntil { "Профиль" in texts(home) }
        tap(home, "Профиль")
        AppHost.waitUntil { "Мои карты" in texts(home) }
        tap(home, "Мои карты")
        AppHost.waitUntil { nav(home).currentDestination?.id == R.id.cardListFragment && "Сбербанк *1234" in texts(home) }
        return home
    }

    /** Plays the user on the bank's page: posts its card form. */
    private fun submitBindForm(url: String, number: String) {
        // Talks to the bind page directly over HTTPS, outside the WebView, with a form-encoded
        // body that holds only the card number.
        val connection = URL(url).openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("number=$number".toByteArray()) }
        // The answer must contain paySuccess, the message the page would post to the app; any
        // other answer fails the test here.
        assertTrue(connection.inputStream.reader().readText().contains("paySuccess"))
    }
}
