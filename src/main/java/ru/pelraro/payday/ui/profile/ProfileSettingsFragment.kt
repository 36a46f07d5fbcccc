/*
 * Shows the profile settings screen, where four cards open the about, theme and push screens or
 * start a logout. If a PIN is stored, logout does not go through the view model's logout call. It
 * sets the biometric skip flag, clears the login flag and restarts at SplashActivity. Without a
 * PIN, the view model's logout is called and the fragment reacts through logoutData: SUCCESS takes
 * the same splash path, and ERROR shows a snackbar. Dependencies come from HomeActivity's
 * component, so the fragment works only inside that activity.
 */
package ru.pelraro.payday.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.home.R
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.splash.SplashActivity
import ru.pelraro.payday.util.PinValidationParameters

class ProfileSettingsFragment : BaseFragment(), Reloadable {

    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory
    @Inject lateinit var pinPreferences: PinPreferences

    /**
     * Created lazily on first access through the injected factory; touching it before
     * injectDependencies has run fails on the uninitialized lateinit factory.
     */
    private val profileViewModel: ProfileSettingsViewModel by viewModels { viewModelProvider }

    /**
     * The cast throws ClassCastException if the host activity is not HomeActivity.
     */
    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    override fun findNavController(view: View) {
        // Fills the inherited navController that openAboutApp, openTheme and openPush navigate
        // with.
        navController = findNavController()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.profile_settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLinks()
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // attached again when the view is recreated.
        observeLogoutResponse()
    }

    private fun logout() {
        // An empty stored PIN means no lock: "" sends the request through the view model, and any
        // non-empty PIN goes straight to the splash screen.
        val isLockSet = pinPreferences.pin.isNotEmpty()
        if (isLockSet) {
            startSplashActivity()
        } else {
            profileViewModel.logout()
        }
    }

    private fun startSplashActivity() {
        // Both flags are set before the splash activity starts. Finishing the host activity
        // afterwards keeps Back from returning to this screen.
        PinValidationParameters.skipBiometricPrompt(true)
        profileViewModel.clearUserData()
        val intent = Intent(requireActivity(), SplashActivity::class.java)
        startActivity(intent)
        requireActivity().finish()
    }

    private fun observeLogoutResponse() {
        profileViewModel.logoutData.observe(viewLifecycleOwner, Observer { response ->
            when (response.resourceStatus) {
                ResourceStatus.ERROR -> {
                    // handleError turns the throwable into a message string and passes it to the
                    // callback shown here.
                    handleError(response.requiredThrowable) { error ->
                        showLogoutError(error)
                    }
                }
                // LOADING falls into the else branch, so no progress indicator is shown during
                // logout.
                ResourceStatus.SUCCESS -> startSplashActivity()
                else -> {
                    // Do nothing
                }
            }
        })
    }

    private fun showLogoutError(error: String) {
        val snackBar = Snackbar.make(requireView(), error, Snackbar.LENGTH_SHORT)
            .setTextColor(ContextCompat.getColor(requireContext(), ru.pelraro.payday.R.color.white))
            .setAnchorView(requireActivity().findViewById(ru.pelraro.payday.home_feature.R.id.nav_view))
        snackBar.show()
    }

    private fun setupLinks() {
        requireView().findViewById<MaterialCardView>(R.id.appInfoCardView).setOnClickListener { openAboutApp() }
        requireView().findViewById<MaterialCardView>(R.id.logoutCardView).setOnClickListener { logout() }
        requireView().findViewById<MaterialCardView>(R.id.themeCardView).setOnClickListener { openTheme() }
        requireView().findViewById<MaterialCardView>(R.id.pushCardView).setOnClickListener { openPush() }
    }

    private fun openAboutApp() {
        navController.navigate(R.id.action_profileFragment_to_aboutAppFragment)
    }

    private fun openTheme() {
        navController.navigate(R.id.action_profileFragment_to_themeFragment)
    }

    private fun openPush() {
        navController.navigate(R.id.action_profileFragment_to_pushFragment)
    }

    override fun setUpToolbar() {
    }

    override fun statusBarColorResId() = ru.pelraro.payday.R.color.colorBackgroundPrimary

    override fun reload() {
    }
}
