/*
 * Exposes the profile graph's global error and debug actions for this screen by delegating to
 * ProfileDirections. The private constructor leaves only the companion functions usable.
 */
package ru.pelraro.payday.ui.profile

import androidx.navigation.NavDirections

import ru.pelraro.payday.home.ProfileDirections

class ThemeFragmentDirections private constructor() {
  companion object {
    fun actionGlobalErrorFragment(error: String): NavDirections {
        return ProfileDirections.actionGlobalErrorFragment(error)
    }

    fun actionGlobalDebugFragment(): NavDirections {
        return ProfileDirections.actionGlobalDebugFragment()
    }
  }
}
