/*
 * Robolectric tests of the login flow: phone entry, the SMS code, the e-mail second factor, the
 * screens for unknown and disabled workers, a full-screen error, the e-mail deep link and the
 * agreement viewer. There is no signed-in setUp: most tests start at the phone step through
 * openPhoneStep, and the ones that need a session call AppHost.signIn themselves. Codes are read
 * back from the test server with lastSmsCode and lastEmailCode and typed into the fields; setting
 * the text is enough for a step to go on, so no confirm button is clicked afterwards. Started
 * activities are read from the application shadow, and waits go through AppHost.waitWithClock.
 */
package ru.pelraro.payday.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.ui.AgreementType
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.onboarding.OnboardingActivity
import ru.pelraro.payday.ui.pin.create.PinCodeCreationActivity
import ru.pelraro.payday.ui.splash.SplashActivity

@RunWith(HostRunner::class)
class LoginTest {

    private val server = AppHost.startServer()

    private fun openPhoneStep(): Activity {
        AppHost.launch(SplashActivity::class.java)
        // Without a sign-in the splash must route to login; the check here fails the test at the
        // route instead of at a later use.
        return AppHost.awaitStartedActivity().also { assertTrue(it is LoginActivity) }
    }

    /**
     * The login steps live in the nav_host_container host, so destination ids come from the login
     * graph.
     */
    private fun Activity.destination() = findNavController(R.id.nav_host_container).currentDestination?.id

    private fun Activity.fieldError(layout: Int) = findViewById<TextInputLayout>(layout).error?.toString()

    private fun enterPhone(login: Activity, phone: String) {
        // The field takes the number without its +7, which the mask adds: "+79001112233" becomes
        // "9001112233", the full 10 digits that enable Next.
        login.findViewById<EditText>(R.id.phoneNumber).setText(phone.removePrefix("+7"))
        assertTrue(login.findViewById<View>(R.id.nextButton).isEnabled)
        AppHost.click(login, "Далее")
        AppHost.waitWithClock { login.destination() == R.id.smsValidationFragment }
    }

    private fun enterSmsCode(login: Activity, code: String) =
        login.findViewById<EditText>(R.id.sms_confirmation_code).setText(code)

    /**
     * Takes the ClickableSpan at index among the spans getSpans returns for the whole text and
     * runs its onClick, as a tap on that link would.
     */
    private fun clickLink(view: TextView, index: Int) =
        (view.text as Spanned).getSpans(0, view.length(), ClickableSpan::class.java)[index].onClick(view)

    /**
     * Takes the next queued start off the application shadow; null when none is left.
     */
    private fun startedActivity(): Intent? = shadowOf(AppHost.app).nextStartedActivity

    @Test
    fun newUserSignsInThroughSmsAndEmailToPinCreation() {
        val login = openPhoneStep()
        // Next waits for all 10 digits; the mask shows the number as the SMS step repeats it
        login.findViewById<EditText>(R.id.phoneNumber).setText("900111223")
        assertFalse(login.findViewById<View>(R.id.nextButton).isEnabled)
        enterPhone(login, "+79001112233")
        assertTrue("+7 (900) 111-22-33" in AppHost.visibleTexts(login))
        enterSmsCode(login, server.lastSmsCode("+79001112233"))
        // Two companies, one asks for the e-mail check: its step shows the company
        AppHost.waitWithClock { login.destination() == R.id.twoFactorNotificationFragment }
        assertTrue(AppHost.visibleTexts(login).containsAll(listOf("АО Василёк", "i.petrov@vasilek.example")))
        login.findViewById<EditText>(R.id.mail_confirmation_code).setText(server.lastEmailCode("i.petrov@vasilek.example"))
        var pinCreation: Intent? = null
        // The also keeps the intent that ended the wait, since a second read would take the next
        // one off the queue.
        AppHost.waitWithClock { startedActivity().also { pinCreation = it } != null }
        assertEquals(PinCodeCreationActivity::class.java.name, pinCreation!!.component!!.className)
        assertTrue(AppHost.app.appComponent.preferences().getString("token") != null)
        // The sign-in stored a token and both company workers returned for this phone.
        assertEquals(2, CommonPreferences(AppHost.app.appComponent.preferences()).companyWorkers!!.size)
    }

    @Test
    fun smsStepShowsWrongCodeThenUnknownPhoneGetsTheIntroScreen() {
        val login = openPhoneStep()
        enterPhone(login, "+79003334455")
        val code = server.lastSmsCode("+79003334455")
        // A code that cannot match the real one: 1111 when the server sent 0000, otherwise 0000.
        enterSmsCode(login, if (code == "0000") "1111" else "0000")
        AppHost.waitWithClock { login.fieldError(R.id.sms_confirmation_code_layout) == "Wrong SMS code" }
        enterSmsCode(login, code)
        // No employer knows the phone: the intro screen with "try again" and the chat
        var intent: Intent? = null
        AppHost.waitWithClock { startedActivity().also { intent = it } != null }
        assertEquals(OnboardingActivity::class.java.name, intent!!.component!!.className)
        // Login finishes itself when it hands over to onboarding.
        assertTrue(login.isFinishing)
        // Robolectric only records the start, so the onboarding activity is built from the
        // captured intent.
        val intro = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        AppHost.waitWithClock { AppHost.visibleTexts(intro).containsAll(listOf("Здравствуйте!", "Попробовать снова")) }
        // The app is opened again within the window: the intro screen, not home
        AppHost.launch(SplashActivity::class.java)
        val next = AppHost.awaitStartedActivity()
        assertTrue(next is OnboardingActivity)
        AppHost.waitWithClock { AppHost.visibleTexts(next).containsAll(listOf("Здравствуйте!", "Попробовать снова")) }
        next.findViewById<View>(R.id.tryAgain).performClick()
        val again = AppHost.followStartedActivity()!!
        assertTrue(again is LoginActivity && next.isFinishing)
        // Try again opens a new login at the phone step, not at the SMS step where the flow ended.
        assertEquals(R.id.phoneStepFragment, again.destination())
    }

    @Test
    fun disabledWorkerScreenLeadsBackToPhoneStep() {
        val login = openPhoneStep()
        enterPhone(login, "+79002223344")
        enterSmsCode(login, server.lastSmsCode("+79002223344"))
        AppHost.waitWithClock { login.destination() == R.id.companyWorkerDisabledFragment }
        AppHost.click(login, "Попробовать ещё раз")
        assertEquals(R.id.phoneStepFragment, login.destination())
    }

    @Test
    fun status418OpensFullScreenError() {
        val login = openPhoneStep()
        // The phone request is made to fail with 418; the screen that shows is the shared error
        // module's fragment, hence its own R class.
        server.failNext("login/phone", 418)
        login.findViewById<EditText>(R.id.phoneNumber).setText("9001112233")
        AppHost.click(login, "Далее")
        AppHost.waitWithClock { login.destination() == ru.pelraro.payday.ui.error.R.id.error_fragment }
        assertTrue(AppHost.visibleTexts(login).containsAll(listOf("Сервис временно недоступен",
            "Мы проводим технические работы. Попробуйте зайти позже")))
    }

    @Test
    fun twoFactorStepSendsAndChecksEmailCode() {
        AppHost.signIn(server)
        PinPreferences(AppHost.app.appComponent.preferences()).pin = "2580"
        val preferences = CommonPreferences(AppHost.app.appComponent.preferences())
        val worker = preferences.companyWorkers!!.first { it.id == "102" }
        // As the company list opens it for a company that asks for the e-mail check
        val intent = AppHost.app.appComponent.loginFeature().intentLoginActivityTwoFactor(AppHost.app, worker, false)
        val email = "i.petrov@vasilek.example"
        val sent = server.lastEmailCode(email)
        val controller = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        // Opening the step sends a new code, so the last code differs from the one read before.
        AppHost.waitWithClock { server.lastEmailCode(email) != sent }
        // Made anew (as on a turn of the phone), the step keeps the code it sent.
        val sends = server.requests().count { it.startsWith("POST /api/v1/login/email -> ") }
        val login = controller.recreate().get()
        val idle = shadowOf(Looper.getMainLooper())
        // idleFor moves the main looper's clock, so timers posted on it fire.
        idle.idleFor(Duration.ofSeconds(1))
        assertEquals(sends, server.requests().count { it.startsWith("POST /api/v1/login/email -> ") })
        // The resend link shows when the 60 s timer runs out
        idle.idleFor(Duration.ofSeconds(30))
        assertFalse("Отправить письмо повторно" in AppHost.visibleTexts(login))
        idle.idleFor(Duration.ofSeconds(30))
        val first = server.lastEmailCode(email)
        // The resend link is the first clickable span in sendButton's text.
        clickLink(login.findViewById(R.id.sendButton), 0)
        AppHost.waitWithClock { server.lastEmailCode(email) != first }
        login.findViewById<EditText>(R.id.mail_confirmation_code).setText(server.lastEmailCode(email))
        AppHost.waitWithClock { login.isFinishing }
        // Opened for this step alone, the activity returns RESULT_OK, starts onboarding and stores
        // worker 102 as the one for accept.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(OnboardingActivity::class.java.name, startedActivity()!!.component!!.className)
        assertEquals("102", preferences.companyWorkerForAccept!!.id)
    }

    @Test
    fun mailLinkChecksCodeFromItsArguments() {
        AppHost.signIn(server)
        val code = server.lastEmailCode("i.petrov@vasilek.example")
        // Company 11 needs no e-mail check: the server's verification_not_needed counts as success
        for (arguments in listOf("code=000000&phone=79001112233&companyId=11", "code=$code&phone=79001112233&companyId=12")) {
            val link = Uri.parse("https://app.example/login/email?$arguments")
            // An ACTION_VIEW intent with the link is how a tapped mail link reaches the activity,
            // which reads code, phone and companyId from its query.
            Robolectric.buildActivity(LoginActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
            var pinCreation: Intent? = null
            AppHost.waitWithClock { startedActivity().also { pinCreation = it } != null }
            assertEquals(PinCodeCreationActivity::class.java.name, pinCreation!!.component!!.className)
        }
        // At least one of the verify requests got 200 from the server.
        assertTrue("POST /api/v1/login/email/verify -> 200" in server.requests())
    }

    @Test
    fun agreementOpensFromPhoneStepAndFromFeature() {
        val login = openPhoneStep()
        // From the phone step the agreement loads into a web view inside the login activity
        // itself.
        clickLink(login.findViewById(R.id.agreeTextView), 0)
        AppHost.waitWithClock { shadowOf(login.findViewById<WebView>(R.id.web_view)).lastLoadedUrl != null }
        assertTrue(shadowOf(login.findViewById<WebView>(R.id.web_view)).lastLoadedUrl.endsWith("/files/agreement.pdf"))

        // Through the feature the agreement opens as its own activity; the privacy type loads a
        // different file.
        AppHost.app.appComponent.loginFeature().launchAgreementActivity(login, AgreementType.PRIVACY)
        val agreement = AppHost.awaitStartedActivity()
        AppHost.waitWithClock { shadowOf(agreement.findViewById<WebView>(R.id.web_view)).lastLoadedUrl != null }
        assertTrue(shadowOf(agreement.findViewById<WebView>(R.id.web_view)).lastLoadedUrl.endsWith("/files/confidentiality.pdf"))
        assertTrue("Политика конфиденциальности" in AppHost.visibleTexts(agreement))
    }
}
