/*
 * Exposes a single companion factory returning the argument-free debug navigation action; the
 * private constructor blocks instances.
 */
package ru.pelraro.payday.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ChatDirections private constructor() {
  companion object {
    fun actionGlobalDebugFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_debugFragment)
  }
}
