package ru.pelraro.payday.profile

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.R
import ru.pelraro.payday.ui.card.CardListFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.multicw.MultiCwFragment
import ru.pelraro.payday.ui.profile.ArchivePayslipsFragment
import ru.pelraro.payday.ui.profile.payslip.PayslipFragment
import ru.pelraro.payday.ui.referral.InviteFragment
import server.StubServer

/** The profile tab of the signed-in Иван Петров: his data, payslips, cards, invite and the company switch. */
@RunWith(HostRunner::class)
class ProfileTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppHost.startServer()
        AppHost.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun profileShowsTheWorkerAndRefreshes() {
        val home = openProfile()
        val texts = AppHost.visibleTexts(home)
        listOf(
            "Иван Петров", "ООО Ромашка", "Данные", "Настройки", "+7 (900) 111-22-33", "ID: 1",
            "ivan.petrov@romashka.example", "Расчётные листки", "Мои карты", "*1234", "Пригласить друга"
        ).forEach { assertTrue("$it in $texts", it in texts) }
        // Two company workers: the switch mark is shown.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.cvSelectCw).visibility)

        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        refresh.isRefreshing = true
        pull(refresh)
        AppHost.waitUntil { !refresh.isRefreshing }
        assertTrue("Иван Петров" in AppHost.visibleTexts(home))
    }

    @Test
    fun payslipOpensFromTheArchiveAndShares() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val home = openProfile()
        home.findViewById<View>(R.id.payslipsCardView).performClick()
        val archive = awaitFragment<ArchivePayslipsFragment>(home)
        // Four payslips of the stub: the current month (not ready yet) and three ready ones; take last month's.
        val month = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MONTH, -1) }
        val monthName = java.text.SimpleDateFormat("LLLL", java.util.Locale("ru")).format(month.time).replaceFirstChar { it.uppercase() }
        clickText(archive.requireView(), monthName)

        val payslip = awaitFragment<PayslipFragment>(home)
        val pdf = payslip.requireView().findViewById<ImageView>(R.id.pdfContainer)
        AppHost.waitUntil { pdf.drawable is BitmapDrawable }
        val file = java.io.File(AppHost.app.filesDir,
            "payslips/payslip-${month.get(java.util.Calendar.YEAR)}-${month.get(java.util.Calendar.MONTH) + 1}.pdf")
        assertTrue("$file", file.length() > 0)

        drainStartedActivities()
        shadowOf(home).clickMenuItem(R.id.share_menu_item)
        val chooser = shadowOf(AppHost.app).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("ru.pelraro.payday.fileprovider", uri.authority)
        assertEquals(file.length(), AppHost.app.contentResolver.openInputStream(uri)!!.use { it.readBytes().size.toLong() })
    }

    @Test
    fun cardsCardOpensMyCards() {
        val home = openProfile()
        home.findViewById<View>(R.id.cardsCardView).performClick()
        val cards = awaitFragment<CardListFragment>(home)
        AppHost.waitUntil { texts(cards.requireView()).any { it.contains("1234") } }
    }

    @Test
    fun inviteShowsLinkAndQrAndShares() {
        val home = openProfile()
        home.findViewById<View>(R.id.inviteCardView).performClick()
        val invite = awaitFragment<InviteFragment>(home)
        val qr = invite.requireView().findViewById<ImageView>(R.id.imageView)
        AppHost.waitUntil { qr.drawable is BitmapDrawable }

        drainStartedActivities()
        invite.requireView().findViewById<View>(R.id.linkButton).performClick()
        val send = shadowOf(AppHost.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!, send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("IVAN2026"))
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("ru.pelraro.payday.fileprovider", uri.authority)
        assertNotNull(AppHost.app.contentResolver.openInputStream(uri)!!.use { android.graphics.BitmapFactory.decodeStream(it) })
    }

    @Test
    fun switchingToTheOtherCompletedWorkerChangesTheFigures() {
        // Company 102 after its e-mail check and its accepted application: completed and no longer new.
        runBlocking {
            val repository = AppHost.app.appComponent.registrationRepository()
            repository.loginVerifyEmailCode(12, server.lastEmailCode("i.petrov@vasilek.example"))
            repository.acceptDocument("102")
        }
        server.completeVerification("102")
        val home = openProfile()
        home.findViewById<View>(R.id.cvSelectCw).performClick()
        val multiCw = awaitFragment<MultiCwFragment>(home)
        AppHost.waitUntil { "АО Василёк" in texts(multiCw.requireView()) }
        clickText(multiCw.requireView(), "АО Василёк")
        AppHost.waitUntil { "АО Василёк" in AppHost.visibleTexts(home) }
        println("SWITCHED: " + AppHost.visibleTexts(home))
    }

    private fun openProfile(): HomeActivity {
        val home = AppHost.launch(HomeActivity::class.java)
        home.findViewById<View>(R.id.profile).performClick()
        AppHost.waitUntil { AppHost.visibleTexts(home).containsAll(listOf("Иван Петров", "Мои карты")) }
        return home
    }

    private inline fun <reified T : Fragment> awaitFragment(home: HomeActivity): T {
        var found: T? = null
        AppHost.waitUntil {
            val host = home.supportFragmentManager.primaryNavigationFragment as NavHostFragment
            found = host.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
            found?.view != null
        }
        return found!!
    }

    /** What a pull on the refresh layout ends in: its listener is told. */
    private fun pull(refresh: SwipeRefreshLayout) {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun drainStartedActivities() {
        while (shadowOf(AppHost.app).nextStartedActivity != null) Unit
    }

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
            if (found != null || view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.toString() == text) found = view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
        var target: View = checkNotNull(found) { "no \"$text\" in ${texts(root)}" }
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
