/*
 * Exposes two global navigation actions for this screen, each forwarding to the matching
 * ProfileDirections action.
 */
package ru.pelraro.payday.ui.profile

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.ProfileDirections

class PushSettingsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalErrorFragment(error: String): NavDirections =
        ProfileDirections.actionGlobalErrorFragment(error)

    fun actionGlobalDebugFragment(): NavDirections = ProfileDirections.actionGlobalDebugFragment()
  }
}
