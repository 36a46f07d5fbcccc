/*
 * Decides where the app starts. onCreate injects the fields, binds the views and observes
 * SplashViewModel's config and restart streams, and it requests the config on first creation only.
 * An error shows a retry button, and a too-old version shows a message without one. A supported
 * version calls route, which picks login, onboarding, PIN validation or home, and the PIN screen's
 * outcome comes back through onActivityResult.
 */
package ru.pelraro.payday.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider

import java.util.Date

import javax.inject.Inject

import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.R
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.feature.HomeFeature
import ru.pelraro.payday.feature.LoginFeature
import ru.pelraro.payday.feature.OnboardingFeature
import ru.pelraro.payday.feature.PinCodeFeature
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.util.ErrorMessageResolver
import ru.pelraro.payday.util.NavigationConstants

import timber.log.Timber

/**
 * Launcher screen: checks the config (is this version still supported) and routes to login,
 * onboarding, PIN validation or home.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        private const val PIN_VALIDATION_REQUEST = 1
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Built lazily on first access, which must come after inject sets viewModelProvider, or
     * lateinit throws.
     */
    private val splashViewModel: SplashViewModel by viewModels { viewModelProvider }

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    @Inject
    lateinit var pinPreferences: PinPreferences

    @Inject
    lateinit var preferences: IPreferences

    @Inject
    lateinit var loginFeature: LoginFeature

    @Inject
    lateinit var pinCodeFeature: PinCodeFeature

    @Inject
    lateinit var homeFeature: HomeFeature

    @Inject
    lateinit var onboardingFeature: OnboardingFeature

    @Inject
    lateinit var commonPreferences: CommonPreferences

    private lateinit var progress: ProgressBar
    private lateinit var messageView: TextView
    private lateinit var retryButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as PayDayApplication).appComponent.inject(this)
        // The injection above runs first, so every @Inject field is set before any of them is
        // read.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        progress = ActivityCompat.requireViewById(this, R.id.splashProgress)
        messageView = ActivityCompat.requireViewById(this, R.id.splashMessage)
        retryButton = ActivityCompat.requireViewById(this, R.id.splashRetryButton)

        retryButton.setOnClickListener {
            splashViewModel.requestConfig()
        }

        splashViewModel.configData.observe(this) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.ERROR -> {
                    splashViewModel.consumeRequestConfig()
                    showMessage(messageResolver.getErrorMessage(resource.requiredThrowable), retry = true)
                }
                ResourceStatus.SUCCESS -> {
                    splashViewModel.consumeRequestConfig()
                    // true: this version is older than the least compatible one.
                    if (resource.requiredData) {
                        showMessage(getString(R.string.splash_update_required), retry = false)
                    } else {
                        route()
                    }
                }
                else -> Unit
            }
        }

        // A 401 during the config check: the session is over, login shows the server's text.
        splashViewModel.restartInfo.observe(this) { message ->
            loginFeature.launchLoginActivity(this, message)
            finish()
        }

        // On recreation the view model and its LiveData survive and the observers get the last
        // value again, so no new request is sent. A kept SUCCESS value runs route again.
        if (savedInstanceState == null) {
            splashViewModel.requestConfig()
        }
    }

    private fun route() {
        // Branches are tried top to bottom and only the first match runs, so a missing token wins
        // over onboarding or a PIN.
        when {
            preferences.getString("token") == null -> {
                loginFeature.launchLoginActivity(this)
                finish()
            }
            // A worker to accept, or a phone no employer knows while its intro window lasts
            splashViewModel.getCompanyWorkerForAccept() != null || commonPreferences.onboardingUntil > Date().time -> {
                startActivity(onboardingFeature.onboardingActivityIntent(this))
                finish()
            }
            // With an empty PIN the && stops before needRequestPin is called. The splash is not
            // finished here, since its onActivityResult handles the outcome.
            pinPreferences.pin.isNotEmpty() && splashViewModel.needRequestPin() -> {
                startActivityForResult(pinCodeFeature.pinValidationActivityIntent(this), PIN_VALIDATION_REQUEST)
            }
            else -> launchHome()
        }
    }

    /**
     * The extra is matched against the enum names with firstOrNull rather than valueOf, so a
     * missing extra, or a name no constant has, yields a null destination instead of an exception.
     */
    private fun launchHome() {
        // Notifications put the Destination's name into SELECTED_FRAGMENT.
        val destination = intent?.getStringExtra(NavigationConstants.SELECTED_FRAGMENT)?.let { name ->
            NavigationConstants.Destination.values().firstOrNull { it.name == name }
        }
        Timber.d("launchHome: $destination")
        homeFeature.launchHomeActivity(this, destination)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PIN_VALIDATION_REQUEST) {
            // Any result not matched below, such as the canceled code from backing out of the PIN
            // screen, just closes the splash.
            when {
                resultCode == RESULT_OK -> launchHome()
                // Login needs the failure code plus INFORMATION_KEY. With null data the ?. call
                // gives null, which is not true, so the splash just closes.
                resultCode == PinCodeFeature.VALIDATION_FAILED_RESULT &&
                        data?.hasExtra(PinCodeFeature.INFORMATION_KEY) == true -> {
                    loginFeature.launchLoginActivity(this)
                    finish()
                }
                else -> finish()
            }
        }
    }

    private fun showProgress() {
        progress.visibility = View.VISIBLE
        messageView.visibility = View.GONE
        retryButton.visibility = View.GONE
    }

    /**
     * Hides the progress bar; retry decides whether the button comes back with the message.
     */
    private fun showMessage(message: String, retry: Boolean) {
        progress.visibility = View.GONE
        messageView.text = message
        messageView.visibility = View.VISIBLE
        retryButton.visibility = if (retry) View.VISIBLE else View.GONE
    }
}
