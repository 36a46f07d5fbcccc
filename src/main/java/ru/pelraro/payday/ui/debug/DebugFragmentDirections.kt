/*
 * Provides the navigation actions used from the debug screen by delegating both global actions to
 * ProfileDirections, so the two always match.
 */
package ru.pelraro.payday.ui.debug

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.ProfileDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class DebugFragmentDirections private constructor() {
  companion object {
    fun actionGlobalErrorFragment(error: String): NavDirections =
        ProfileDirections.actionGlobalErrorFragment(error)

    fun actionGlobalDebugFragment(): NavDirections =
        ProfileDirections.actionGlobalDebugFragment()
  }
}
