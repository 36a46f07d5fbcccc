/*
 * Exposes the profile graph's global error and debug directions under this fragment's name,
 * delegating both to ProfileDirections. The private constructor allows companion access only.
 */
package ru.pelraro.payday.ui.profile

import androidx.navigation.NavDirections

import ru.pelraro.payday.home.ProfileDirections

class ProfileSettingsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalErrorFragment(error: String): NavDirections =
            ProfileDirections.actionGlobalErrorFragment(error)

        fun actionGlobalDebugFragment(): NavDirections = ProfileDirections.actionGlobalDebugFragment()
    }
}
