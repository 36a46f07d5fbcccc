/*
 * Shows a three-option night-mode picker and keeps it in step with AppCompat's process-wide
 * default night mode. On view creation it labels the third option by API level and checks the
 * button that matches the current mode. Only then does it attach the listener, which applies the
 * picked mode and stores it in commonPreferences.modeNight.
 */
package ru.pelraro.payday.ui.profile

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatDelegate

import com.google.android.material.radiobutton.MaterialRadioButton

import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity

class ThemeFragment : BaseFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.theme_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The third option means follow-system on API 29 and up and follow-battery below that,
        // which matches the mode the listener picks for it.
        requireView().findViewById<MaterialRadioButton>(R.id.customTheme).setText(
                if (themeSupported()) R.string.theme_follow_system else R.string.theme_follow_battery
        )
        // Any mode other than plain light or dark shows as the third option, such as
        // follow-system, auto-battery or unspecified.
        when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> {
                requireView().findViewById<RadioGroup>(R.id.themeGroup).check(R.id.lightTheme)
            }
            AppCompatDelegate.MODE_NIGHT_YES -> {
                requireView().findViewById<RadioGroup>(R.id.themeGroup).check(R.id.darkTheme)
            }
            else -> {
                requireView().findViewById<RadioGroup>(R.id.themeGroup).check(ru.pelraro.payday.home_feature.R.id.customTheme)
            }
        }
        // The listener is attached after the initial check, so restoring the selection does not
        // apply or save the mode again.
        requireView().findViewById<RadioGroup>(R.id.themeGroup).setOnCheckedChangeListener { _, checkedId ->
            val mode = when (checkedId) {
                R.id.lightTheme -> {
                    AppCompatDelegate.MODE_NIGHT_NO
                }
                R.id.darkTheme -> {
                    AppCompatDelegate.MODE_NIGHT_YES
                }
                else -> if (themeSupported()) {
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                } else {
                    AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                }
            }
            // Applies to the whole app at once, then persists the same value.
            AppCompatDelegate.setDefaultNightMode(mode)
            commonPreferences.modeNight = mode
        }
    }

    /**
     * True from Android 10 (API 29), the first level with a system-wide dark setting.
     */
    private fun themeSupported(): Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    override fun getToolbarTitle(): String = getString(R.string.profile_theme)

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }
}
