/*
 * Exposes the global debug navigation action from this screen by delegating to CardBindDirections.
 */
package ru.pelraro.payday.ui.card

import androidx.navigation.NavDirections

import ru.pelraro.payday.home.CardBindDirections

class CardBindFragmentDirections private constructor() {
  companion object {
    fun actionGlobalDebugFragment(): NavDirections = CardBindDirections.actionGlobalDebugFragment()
  }
}
