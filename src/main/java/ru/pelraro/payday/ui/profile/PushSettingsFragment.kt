/*
 * Shows one switch that turns push notifications on or off, reading its start state from
 * PushSettingsViewModel and sending each toggle back to it. The view model comes from an injected
 * factory that HomeActivity's component fills in through injectDependencies.
 */
package ru.pelraro.payday.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.switchmaterial.SwitchMaterial
import javax.inject.Inject
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import timber.log.Timber

class PushSettingsFragment : BaseFragment() {
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The viewModels delegate is lazy, so the factory is only read when the view model is first
     * used in onViewCreated; by then viewModelProvider must already be injected or the lateinit
     * access throws.
     */
    private val pushSettingsViewModel: PushSettingsViewModel by viewModels { viewModelProvider }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.push_settings_fragment, container, false)
    }

    override fun getToolbarTitle() = getString(R.string.profile_push)

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The saved state is applied before the listener is attached, so setting it does not fire
        // setPushNotificationsEnabled.
        requireView().findViewById<SwitchMaterial>(R.id.handlePushSwitch).also { switch ->
            switch.isChecked = pushSettingsViewModel.isPushNotificationsEnabled()
            switch.setOnCheckedChangeListener { _, isChecked ->
                pushSettingsViewModel.setPushNotificationsEnabled(isChecked)
                // Logs the stored push token after every toggle.
                Timber.d("FirebaseMessaging Token ${commonPreferences.pushToken}")
            }
        }
    }
}
