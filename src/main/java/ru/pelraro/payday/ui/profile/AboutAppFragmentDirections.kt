/*
 * Exposes this screen's navigation actions by forwarding each call to ProfileDirections. The
 * private constructor leaves the companion functions as the only way to use it.
 */
package ru.pelraro.payday.ui.profile

import androidx.navigation.NavDirections

import ru.pelraro.payday.home.ProfileDirections

class AboutAppFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalErrorFragment(error: String): NavDirections =
        ProfileDirections.actionGlobalErrorFragment(error)

    public fun actionGlobalDebugFragment(): NavDirections =
        ProfileDirections.actionGlobalDebugFragment()
  }
}
