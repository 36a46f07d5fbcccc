/*
 * Tests the PIN feature's creation and validation screens, launched from the intents that the app
 * component's PinCodeFeature builds, plus the splash path that asks for a PIN on a cold start.
 * Digits are typed by clicking keypad views found by id. Outcomes are read from the finishing
 * activity's shadow result, the stored PIN, the session token and the stub server's request log.
 * After a refused PIN, settle advances the main looper 500 ms before the next entry. The logout
 * cases use the server's failNext to make one logout call answer 401, 418 or 500.
 */
package ru.pelraro.payday.pin

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.feature.PinCodeFeature
import ru.pelraro.payday.pin_code.R
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.splash.SplashActivity

@RunWith(HostRunner::class)
class PinCodeTest {

    private val server = AppHost.startServer()

    /**
     * A getter, so each use wraps the preferences of the component that is current at that moment.
     */
    private val pinPreferences get() = PinPreferences(AppHost.app.appComponent.preferences())

    /**
     * Indexed by digit, so digits[3] is the '3' key.
     */
    private val digits = listOf(R.id.textView0, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4,
        R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9)

    @Before
    fun setUp() = AppHost.signIn(server)

    /** Lets the shake and the keyboard lock after a wrong PIN pass. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Subtracting '0' turns each character into its digit, for example '5' - '0' = 5, which picks
     * the key from digits.
     */
    private fun type(activity: Activity, pin: String) =
        pin.forEach { activity.findViewById<View>(digits[it - '0']).performClick() }

    /**
     * Returns null for a hidden view, so waits can tell an error that has gone from one that is
     * still shown.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else null }

    /**
     * Builds the activity named by the intent's component and runs it through setup, so the screen
     * receives the intent's extras.
     */
    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    private val feature get() = AppHost.app.appComponent.pinCodeFeature()

    private fun openValidation(pin: String = "2580"): Activity {
        // The PIN is stored before launch so validation checks against it.
        pinPreferences.pin = pin
        return launch(feature.pinValidationActivityIntent(AppHost.app))
    }

    private fun failureInformation(activity: Activity): PinCodeFeature.ValidationFailureInformation {
        // The result code is asserted before the serialized failure details are read from the
        // result intent.
        assertEquals(PinCodeFeature.VALIDATION_FAILED_RESULT, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getSerializableExtra(PinCodeFeature.INFORMATION_KEY)
                as PinCodeFeature.ValidationFailureInformation
    }

    @Test
    fun createsPinTypedTwice() {
        val creation = launch(feature.pinCreationActivityIntent(AppHost.app))
        type(creation, "2580")
        AppHost.waitWithClock { creation.text(R.id.explanationTextView) == "Повторите PIN-код" }
        type(creation, "2580")
        // Robolectric's device has biometrics: the offer shows and the user accepts it
        AppHost.waitWithClock { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppHost.waitWithClock { creation.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(creation).resultCode)
        assertEquals("2580", pinPreferences.pin)
        assertTrue(pinPreferences.biometricMarker)
        // The sign_in event is awaited separately from the finish.
        AppHost.waitWithClock { "POST /api/v1/worker/events/sign_in -> 200" in server.requests() }
    }

    @Test
    fun creationRefusesWeakPinsAndRestartsOnMismatch() {
        val creation = launch(feature.pinCreationActivityIntent(AppHost.app))
        // 7777 repeats one digit and 3456 runs in order. Each is refused at the first step, before
        // any repeat.
        type(creation, "7777")
        AppHost.waitWithClock { creation.text(R.id.errorTextView) == "PIN-код не должен состоять из одинаковых цифр" }
        settle()
        type(creation, "3456")
        AppHost.waitWithClock { creation.text(R.id.errorTextView) == "PIN-код не должен состоять из цифр по порядку" }
        settle()
        type(creation, "2580")
        AppHost.waitWithClock { creation.text(R.id.explanationTextView) == "Повторите PIN-код" }
        type(creation, "2581")
        AppHost.waitWithClock { creation.text(R.id.errorTextView) == "PIN-коды не совпадают. Попробуйте ещё раз" }
        settle()
        // Back at the first step: the next PIN is asked to be repeated, nothing is saved
        assertEquals("Придумайте PIN-код", creation.text(R.id.explanationTextView))
        type(creation, "1590")
        AppHost.waitWithClock { creation.text(R.id.explanationTextView) == "Повторите PIN-код" }
        assertFalse(creation.isFinishing)
        assertEquals("", pinPreferences.pin)
    }

    @Test
    fun coldStartAsksForPinThenOpensHome() {
        pinPreferences.pin = "2580"
        val splash = AppHost.launch(SplashActivity::class.java)
        // The splash starts validation for a result, and the started screen is awaited.
        val validation = AppHost.awaitStartedActivity()
        assertTrue("Введите PIN-код" in AppHost.visibleTexts(validation))
        type(validation, "2580")
        AppHost.waitWithClock { validation.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(validation).resultCode)
        // The result is handed to the splash by hand, after which the splash must start
        // HomeActivity.
        shadowOf(splash).receiveResult(shadowOf(splash).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertEquals(HomeActivity::class.java.name, shadowOf(AppHost.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun threeWrongPinsLogOut() {
        val validation = openValidation()
        type(validation, "1111")
        // The count of attempts left falls from 2 to 1, so the third wrong PIN uses up the last
        // one.
        AppHost.waitWithClock { validation.text(R.id.errorTextView) == "Неверный PIN-код. Осталось попыток: 2" }
        settle()
        type(validation, "1112")
        AppHost.waitWithClock { validation.text(R.id.errorTextView) == "Неверный PIN-код. Осталось попыток: 1" }
        settle()
        type(validation, "1113")
        // The third wrong PIN opens a dialog in place of the error text.
        AppHost.waitWithClock { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("", pinPreferences.pin)
        assertNull(AppHost.app.appComponent.preferences().getString("token"))
        // Besides the local clearing, the logout is also sent to the server.
        assertTrue("POST /api/v1/logout -> 200" in server.requests())
        // The old PIN no longer unlocks
        settle()
        // Typing the old PIN after the lockout must not finish the screen.
        type(validation, "2580")
        settle()
        assertFalse(validation.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.waitWithClock { validation.isFinishing }
        assertTrue(failureInformation(validation).tooManyAttempts)
    }

    @Test
    fun failedLogoutAfterThirdWrongPinStillBlocks() {
        // The next logout call answers 500, yet the token must still be gone, so the lockout does
        // not wait on the server.
        server.failNext("logout", 500)
        val validation = openValidation()
        for (pin in listOf("1111", "1112", "1113")) {
            type(validation, pin)
            settle()
        }
        AppHost.waitWithClock { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue("POST /api/v1/logout -> 500" in server.requests())
        assertNull(AppHost.app.appComponent.preferences().getString("token"))
    }

    @Test
    fun cancelLogsOut() {
        val validation = openValidation()
        AppHost.click(validation, "Выйти")
        AppHost.waitWithClock { validation.isFinishing }
        // The user cancelled, so the failure must not report too many attempts.
        assertFalse(failureInformation(validation).tooManyAttempts)
        assertTrue("POST /api/v1/logout -> 200" in server.requests())
        assertNull(AppHost.app.appComponent.preferences().getString("token"))
    }

    @Test
    fun logoutErrorsOpenLoginOrErrorScreen() {
        // 401: the session is over, the data is cleared and login opens
        server.failNext("logout", 401)
        val first = openValidation()
        AppHost.click(first, "Выйти")
        AppHost.waitWithClock { first.isFinishing }
        // After the 401 answer the next started activity must be login.
        assertEquals(LoginActivity::class.java.name, shadowOf(AppHost.app).nextStartedActivity.component!!.className)
        assertNull(AppHost.app.appComponent.preferences().getString("token"))
        // 418: maintenance, the full-screen error
        AppHost.signIn(server)
        server.failNext("logout", 418)
        val second = openValidation()
        AppHost.click(second, "Выйти")
        // After the 418 answer the error text shows on this screen.
        AppHost.waitWithClock { "Сервис временно недоступен" in AppHost.visibleTexts(second) }
    }
}
