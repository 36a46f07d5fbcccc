/*
 * Decides which onboarding screen starts, based on the accept status of the company worker stored
 * in preferences, and moves between screens as fresh company-worker data arrives. onCreate injects
 * dependencies, inflates the onboarding graph once and sets its start destination through
 * updateNavHostGraph. It then observes loaded workers and logout results before requesting a
 * reload. A "completed" status either keeps onboarding visible until a stored time or leaves for
 * login or home, depending on whether a token is saved. A successful logout clears user data and
 * restarts at the splash screen.
 */
package ru.pelraro.payday.ui.onboarding

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment

import java.util.Date

import javax.inject.Inject

import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.di.onboarding.DaggerOnboardingComponent
import ru.pelraro.payday.di.onboarding.OnboardingComponent
import ru.pelraro.payday.feature.HomeFeature
import ru.pelraro.payday.feature.LoginFeature
import ru.pelraro.payday.onboarding.R
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.ui.splash.SplashActivity
import ru.pelraro.payday.util.PinValidationParameters

import timber.log.Timber

class OnboardingActivity : AppCompatActivity() {

    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory
    private val onboardingViewModel: OnboardingViewModel by viewModels { viewModelProvider }

    @Inject
    lateinit var homeFeature: HomeFeature

    @Inject
    lateinit var loginFeature: LoginFeature

    @Inject
    lateinit var preferences: IPreferences

    @Inject
    lateinit var commonPreferences: CommonPreferences

    lateinit var onboardingComponent: OnboardingComponent

    private var navHostFragment: NavHostFragment? = null
    private var graph: NavGraph? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields such as the ViewModel factory
        // are set before anything in the superclass call can use this activity.
        onboardingComponent = DaggerOnboardingComponent
                .factory()
                .create((application as PayDayApplication).appComponent)
        onboardingComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding_activity)
        // Unchecked cast: the layout must hold a NavHostFragment with this id, or this line
        // throws.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The graph is kept so that setGraph can change its start destination and apply it again
        // later.
        graph = navHostFragment?.navController?.navInflater?.inflate(R.navigation.onboarding)
        // With no stored worker the status defaults to "completed", which leads straight to the
        // date and token check.
        updateNavHostGraph(commonPreferences.companyWorkerForAccept?.acceptStatus ?: "completed")
        onboardingViewModel.companyWorkersData.observe(this) { result ->
            when (result.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    // Only the worker whose id matches the stored one counts. If none is stored or
                    // none matches, and for any non-success status, nothing changes.
                    result.requiredData.find {
                        it.id == commonPreferences.companyWorkerForAccept?.id
                    }?.let { companyWorker ->
                        if (commonPreferences.companyWorkerForAccept?.acceptStatus != companyWorker.acceptStatus) {
                            updateNavHostGraph(companyWorker.acceptStatus)
                            commonPreferences.companyWorkerForAccept = companyWorker
                        }
                    }
                }
            }
        }
        observeLogoutResponse()
        reloadCompanyWorkers()
    }

    private fun observeLogoutResponse() {
        onboardingViewModel.logoutData.observe(this) { result ->
            when (result.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    startSplashActivity()
                }
            }
        }
    }

    fun startSplashActivity() {
        // The activity finishes after starting the splash screen, so onboarding is not left on the
        // back stack.
        PinValidationParameters.skipBiometricPrompt(true)
        onboardingViewModel.clearUserData()
        val intent = Intent(this, SplashActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun updateNavHostGraph(acceptStatus: String) {
        // A status matching none of these branches leaves the current graph untouched.
        when (acceptStatus) {
            "required" -> {
                setGraph(R.id.explainFragment)
            }
            "completed" -> {
                onboardingViewModel.storeCompanyWorker()

                // A stored value of -1 means no time is set. "until" then stays at roughly now,
                // before() returns false, and the user leaves onboarding. A future stored time
                // keeps onboarding shown; a past one leaves.
                var until = Date()
                if (commonPreferences.onboardingUntil !=  -1L) {
                    until = Date(commonPreferences.onboardingUntil)
                }

                val isBefore = Date().before(until)
                if(isBefore) {
                    setGraph(R.id.onboardingFragment)
                    Timber.d("show onboarding until date: $until")
                } else {
                    // A missing or empty token opens login, otherwise home opens. Both paths
                    // finish this activity.
                    val token = preferences.getString("token")
                    if (token.isNullOrEmpty()) {
                        loginFeature.launchLoginActivity(this)
                    } else {
                        homeFeature.launchHomeActivity(this)
                    }
                    finish()
                }
            }
            "accepted" -> {
                setGraph(R.id.waitOfVerifyFragment)
            }
        }
    }


    /**
     * Does nothing if the graph or the host is null. Assigning the graph makes the NavController
     * start again at the new start destination.
     */
    private fun setGraph(@IdRes startDestination: Int) {
        graph?.let {
            it.startDestination = startDestination
            navHostFragment?.navController?.graph = it
        }
    }

    internal fun navigateBack() {
        // Home is opened first unless the intent carries FROM_PROFILE=true. In both cases this
        // activity finishes.
        if (!intent.getBooleanExtra(FROM_PROFILE, false)) {
            homeFeature.launchHomeActivity(this)
        }
        finish()
    }

    fun reloadCompanyWorkers() {
        // Results come back through the companyWorkersData observer registered in onCreate.
        onboardingViewModel.loadCompanyWorkers()
    }

    fun logout() {
        // The logoutData observer handles a successful result by restarting at the splash screen.
        onboardingViewModel.logout()
    }

    companion object {
        /**
         * Intent extra key read by navigateBack to decide whether home should be opened on exit.
         */
        const val FROM_PROFILE = "FROM_PROFILE"
    }
}
