/*
 * Drives the profile tab of the home screen under Robolectric against the server that AppHost
 * starts, and signs in before every test. Each test calls openProfile, which waits until the
 * header shows the worker's name and ID. It then taps a card and uses awaitFragment to get the
 * fragment that the navigation host now shows. texts and clickText find screen text by walking
 * only the visible view tree, and clickText idles the main looper after its click so the next step
 * sees the result. Some tests change server or preference state first, through
 * completeTheOtherCompany or the cwID preference, and then read the same screens under that state.
 */
package ru.pelraro.payday.profile

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.PdfPageStandIn
import ru.pelraro.payday.PdfRendererStandIn
import ru.pelraro.payday.R
import ru.pelraro.payday.payment.tap
import ru.pelraro.payday.payment.texts
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.card.CardListFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.multicw.MultiCwFragment
import ru.pelraro.payday.ui.profile.ArchivePayslipsFragment
import ru.pelraro.payday.ui.profile.payslip.PayslipFragment
import ru.pelraro.payday.ui.referral.InviteFragment

/** The profile tab of the signed-in Иван Петров: his data, payslips, cards, invite and the company switch. */
@RunWith(HostRunner::class)
class ProfileTest {

    /**
     * JUnit 4 creates a new instance for each test method, so every test gets its own startServer
     * call.
     */
    private val server = AppHost.startServer()

    /**
     * Runs before every test, so each test starts signed in on this instance's server.
     */
    @Before
    fun setUp() = AppHost.signIn(server)

    @Test
    fun profileShowsTheWorkerAndRefreshes() {
        val home = openProfile()
        val texts = AppHost.visibleTexts(home)
        // Each expected text is asserted on its own, with the whole visible list in the message,
        // so a failure shows what the screen held instead.
        listOf(
            NAME, "ООО Ромашка", "Данные", "Настройки", "+7 (900) 111-22-33", "ID: 1",
            "ivan.petrov@romashka.example", "Расчётные листки", "Мои карты", "*1234", "Пригласить друга"
        ).forEach { assertTrue("$it in $texts", it in texts) }
        // Two company workers: the switch mark is shown.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.cvSelectCw).visibility)

        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // Setting isRefreshing to true first makes the wait below meaningful: it passes only once
        // the refresh handling has set the flag back to false, and it would pass at once if the
        // flag had never been raised.
        refresh.isRefreshing = true
        pull(refresh)
        AppHost.waitUntil { !refresh.isRefreshing }
        assertTrue(NAME in AppHost.visibleTexts(home))
    }

    @Test
    @Config(shadows = [PdfRendererStandIn::class, PdfPageStandIn::class])
    fun payslipOpensFromTheArchiveAndShares() {
        // Both storage permissions are granted on the application shadow before the screen opens,
        // so the payslip can be saved without a permission request.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val home = openProfile()
        home.findViewById<View>(R.id.payslipsCardView).performClick()
        val archive = awaitFragment<ArchivePayslipsFragment>(home)
        // Four payslips of the stub: the current month (not ready yet) and three ready ones; take last month's.
        val month = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MONTH, -1) }
        // "LLLL" gives the stand-alone month name in Russian in lower case, and its first letter
        // is raised because clickText compares the row text for exact equality.
        val monthName = java.text.SimpleDateFormat("LLLL", java.util.Locale("ru")).format(month.time).replaceFirstChar { it.uppercase() }
        clickText(archive.requireView(), monthName)

        val payslip = awaitFragment<PayslipFragment>(home)
        val pdf = payslip.requireView().findViewById<ImageView>(R.id.pdfContainer)
        // The page counts as rendered only once the ImageView holds a BitmapDrawable.
        AppHost.waitUntil { pdf.drawable is BitmapDrawable }
        // The first page at the size the PDF gives it (A4 in points).
        assertEquals(595 to 842, (pdf.drawable as BitmapDrawable).bitmap.let { it.width to it.height })
        // Calendar.MONTH counts from 0, hence the + 1 with no zero padding: if last month is
        // March, MONTH is 2 and the file is payslip-<year>-3.pdf.
        val file = java.io.File(AppHost.app.filesDir,
            "payslips/payslip-${month.get(java.util.Calendar.YEAR)}-${month.get(java.util.Calendar.MONTH) + 1}.pdf")
        // A length above zero shows that content was written, not just that an empty file was
        // created.
        assertTrue("$file", file.length() > 0)

        // Queued activity starts are cleared so that nextStartedActivity below returns the start
        // made by the share item.
        shadowOf(AppHost.app).clearNextStartedActivities()
        shadowOf(home).clickMenuItem(R.id.share_menu_item)
        val chooser = shadowOf(AppHost.app).nextStartedActivity
        // The share goes through a chooser, and the send intent itself sits in the chooser's
        // EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The expected Uri is rebuilt from the same authority and file, so this passes only if the
        // shared stream points at exactly the saved payslip.
        assertEquals(FileProvider.getUriForFile(AppHost.app, "ru.pelraro.payday.fileprovider", file), uri)
    }

    @Test
    fun aPayslipNotReadyYetShowsTheError() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = openProfile()
        home.findViewById<View>(R.id.payslipsCardView).performClick()
        val archive = awaitFragment<ArchivePayslipsFragment>(home)
        // The current month's payslip is still being made: its file is refused (409).
        val monthName = java.text.SimpleDateFormat("LLLL", java.util.Locale("ru")).format(java.util.Date())
            .replaceFirstChar { it.uppercase() }
        clickText(archive.requireView(), monthName)
        val payslip = awaitFragment<PayslipFragment>(home)
        val error = payslip.requireView().findViewById<View>(R.id.errorContainer)
        // Waits for the error container rather than a drawable, then checks that no page was put
        // in the image view.
        AppHost.waitUntil { error.visibility == View.VISIBLE }
        assertEquals(null, payslip.requireView().findViewById<ImageView>(R.id.pdfContainer).drawable)
    }

    @Test
    fun cardsCardOpensMyCards() {
        val home = openProfile()
        home.findViewById<View>(R.id.cardsCardView).performClick()
        val cards = awaitFragment<CardListFragment>(home)
        // The card list loads on its own, so the test polls until some visible text contains the
        // card's last digits.
        AppHost.waitUntil { texts(cards.requireView()).any { it.contains("1234") } }
    }

    @Test
    fun inviteShowsLinkAndQrAndShares() {
        val home = openProfile()
        home.findViewById<View>(R.id.inviteCardView).performClick()
        val invite = awaitFragment<InviteFragment>(home)
        val qr = invite.requireView().findViewById<ImageView>(R.id.imageView)
        // The QR code counts as ready once the image view holds a bitmap.
        AppHost.waitUntil { qr.drawable is BitmapDrawable }

        shadowOf(AppHost.app).clearNextStartedActivities()
        invite.requireView().findViewById<View>(R.id.linkButton).performClick()
        val send = shadowOf(AppHost.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is also the failure message, so a mismatch shows what was sent.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!, send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("IVAN2026"))
        val image = java.io.File(AppHost.app.cacheDir, "images/qr_invite_code.png")
        // decodeFile gives null for a missing or unreadable file, so a non-null result shows the
        // QR image was written as a real bitmap.
        assertNotNull(BitmapFactory.decodeFile(image.path))
        assertEquals(FileProvider.getUriForFile(AppHost.app, "ru.pelraro.payday.fileprovider", image),
            send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun switchingToTheOtherCompletedWorkerChangesTheFigures() {
        // Completing the second company before launch makes the switch go straight to it, instead
        // of the login or onboarding routes checked in companySwitchRoutesByTheWorkersState.
        completeTheOtherCompany()
        // payoutFirst makes the first worker's balance load before the switch, so the later wait
        // can check that the old figure is gone.
        val home = openProfile(payoutFirst = true)
        val multiCw = openCompanySwitch(home)
        clickText(multiCw.requireView(), "АО Василёк")
        // The header and the Data tab both reload for the new company worker.
        AppHost.waitUntil {
            // Both conditions are needed: the new e-mail alone could appear while the header still
            // shows the old company.
            AppHost.visibleTexts(home).let { "i.petrov@vasilek.example" in it && "ООО Ромашка" !in it }
        }
        // The switch stores the chosen worker's ID in preferences, which later loads read.
        assertEquals("102", CommonPreferences(AppHost.app.appComponent.preferences()).cwID)
        assertEquals("АО Василёк", home.findViewById<TextView>(R.id.companyTextView).text.toString())
        // An SBP company worker has no cards card.
        assertEquals(View.GONE, home.findViewById<View>(R.id.cardsCardView).visibility)

        // The payout tab reloads the balance for 102 (8 000 ₽ by SBP) and pays out within it.
        home.findViewById<View>(R.id.home).performClick()
        // The wait also requires that the first worker's 9 000 ₽ is gone, so it cannot pass on a
        // balance left over from before the switch.
        AppHost.waitUntil { texts(home).containsAll(listOf("8 000 ₽", "Комиссия 50 ₽")) && "9 000 ₽" !in texts(home) }
        tap(home, "2 000 ₽")
        AppHost.waitWithClock { texts(home).containsAll(listOf("Перевести 2 000 ₽", "Тинькофф Банк")) }
        tap(home, "Перевести 2 000 ₽")
        AppHost.waitUntil { "Подтверждение перевода" in texts(home) }
        tap(home, "Перевести")
        AppHost.waitWithClock { "Перевод отправлен" in texts(home) }
        // The server logs each request as "METHOD path -> status", so this prefix proves the
        // payout request was made and answered with 200.
        assertTrue(server.requests().any { it.startsWith("POST /api/v1/worker/loan/_create -> 200") })
    }

    @Test
    fun companySwitchRoutesByTheWorkersState() {
        val home = openProfile()
        // Its e-mail not confirmed in this session: the two-factor login.
        shadowOf(AppHost.app).clearNextStartedActivities()
        // First case: the e-mail is not confirmed, so the click starts LoginActivity with the
        // TWO_FACTOR_DESTINATION flag instead of switching.
        clickText(openCompanySwitch(home).requireView(), "АО Василёк")
        val twoFactor = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, twoFactor.component!!.className)
        assertTrue(twoFactor.getBooleanExtra("TWO_FACTOR_DESTINATION", false))

        // Confirmed but new: log out first (the confirmation is only asked here).
        runBlocking {
            // Confirms the e-mail with the last code the server sent to that address, which moves
            // the click below to the next case.
            AppHost.app.appComponent.registrationRepository()
                .loginVerifyEmailCode(12, server.lastEmailCode("i.petrov@vasilek.example"))
        }
        clickText(openCompanySwitch(home).requireView(), "АО Василёк")
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(confirm.isShowing)
        // The negative button is pressed so that the test goes on in the same home activity for
        // the third case.
        confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()

        // Application accepted, not yet checked: onboarding goes on for it.
        runBlocking { AppHost.app.appComponent.registrationRepository().acceptDocument("102") }
        shadowOf(AppHost.app).clearNextStartedActivities()
        clickText(openCompanySwitch(home).requireView(), "АО Василёк")
        val onboarding = shadowOf(AppHost.app).nextStartedActivity
        assertEquals("ru.pelraro.payday.ui.onboarding.OnboardingActivity", onboarding.component!!.className)
        // Onboarding receives the worker through the stored companyWorkerForAccept, and the home
        // activity finishes behind it.
        assertEquals("102", CommonPreferences(AppHost.app.appComponent.preferences()).companyWorkerForAccept?.id)
        assertTrue(home.isFinishing)
    }

    @Test
    @Config(shadows = [PdfRendererStandIn::class, PdfPageStandIn::class])
    fun aSinglePayslipOpensDirectlyForItsMonth() {
        completeTheOtherCompany()
        // The worker ID is set before launch, so the profile opens for company 102 from the start.
        CommonPreferences(AppHost.app.appComponent.preferences()).cwID = "102"
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = openProfile()
        home.findViewById<View>(R.id.payslipsCardView).performClick()
        // With one payslip, the card opens PayslipFragment directly and skips the archive.
        val payslip = awaitFragment<PayslipFragment>(home)
        AppHost.waitUntil { payslip.requireView().findViewById<ImageView>(R.id.pdfContainer).drawable is BitmapDrawable }
        val month = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MONTH, -1) }
        // The file name follows the same 0-based-month rule as in
        // payslipOpensFromTheArchiveAndShares.
        assertTrue(java.io.File(AppHost.app.filesDir,
            "payslips/payslip-${month.get(java.util.Calendar.YEAR)}-${month.get(java.util.Calendar.MONTH) + 1}.pdf").exists())
    }

    /** Company 102 after its e-mail check and its accepted and checked application: completed and no longer new. */
    private fun completeTheOtherCompany() {
        // Both repository calls finish inside runBlocking before the server marks verification
        // done. The e-mail check comes first, then the acceptance.
        runBlocking {
            val repository = AppHost.app.appComponent.registrationRepository()
            repository.loginVerifyEmailCode(12, server.lastEmailCode("i.petrov@vasilek.example"))
            repository.acceptDocument("102")
        }
        server.completeVerification("102")
    }

    /**
     * Dismisses any MultiCwFragment left from an earlier call and idles the looper first.
     * awaitFragment takes the last instance of the type, so an old, still-attached sheet could
     * otherwise be returned.
     */
    private fun openCompanySwitch(home: HomeActivity): MultiCwFragment {
        val host = home.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        host.childFragmentManager.fragments.filterIsInstance<MultiCwFragment>().forEach { it.dismiss() }
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.cvSelectCw).performClick()
        val multiCw = awaitFragment<MultiCwFragment>(home)
        // The sheet's list loads after the fragment has its view, so the test waits for the second
        // company's row.
        AppHost.waitUntil { "АО Василёк" in texts(multiCw.requireView()) }
        return multiCw
    }

    private companion object {
        /** The header joins the name with a no-break space. */
        const val NAME = "Иван\u00a0Петров"
    }

    /** Opens the profile tab, with [payoutFirst] once the payout tab has shown its figures (balances cached). */
    private fun openProfile(payoutFirst: Boolean = false): HomeActivity {
        val home = AppHost.launch(HomeActivity::class.java)
        // With payoutFirst, waits until the payout tab shows its figures before the profile tab is
        // opened.
        if (payoutFirst) AppHost.waitUntil { texts(home).containsAll(listOf("9 000 ₽", "Сейчас")) }
        home.findViewById<View>(R.id.profile).performClick()
        // The profile counts as loaded once the header's name and ID are visible.
        AppHost.waitUntil { AppHost.visibleTexts(home).containsAll(listOf(NAME, "ID: 1")) }
        return home
    }

    /** What a pull on the refresh layout ends in: its listener is told. */
    private fun pull(refresh: SwipeRefreshLayout) {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh on it,
        // the same call a finished pull makes. The cast throws if no listener is set.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Collects non-blank TextView texts depth-first. Any view that is not VISIBLE is skipped with
     * its whole subtree, so a visible text inside a GONE parent is never listed.
     */
    private fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
        return out
    }

    /** Clicks the view showing [text] under [root], or its nearest clickable parent. */
    private fun clickText(root: View, text: String) {
        var found: View? = null
        fun walk(view: View) {
            // The walk stops at the first exact match in depth-first order and never enters hidden
            // subtrees.
            if (found != null || view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.toString() == text) found = view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
        // The failure message lists the visible texts to show what could have been clicked.
        var target: View = checkNotNull(found) { "no \"$text\" in ${texts(root)}" }
        // Climbs to the nearest ancestor that has a click listener. If none has one, it stops at
        // the top view and clicks that.
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        // Idling the main looper runs the work posted by the click before the caller continues.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The profile package's wait for the home screen's fragment of type [T], with its view. */
internal inline fun <reified T : Fragment> awaitFragment(home: HomeActivity): T {
    // Polls until the primary navigation host holds a fragment of type T whose view exists. The
    // host is read again on each pass because navigation can replace it.
    var found: T? = null
    AppHost.waitUntil {
        val host = home.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        found = host.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
        found?.view != null
    }
    // found is set on the pass that ends the wait, and that pass accepts only a found fragment
    // with a view.
    return found!!
}
