/*
 * Exposes the global error-fragment action for this fragment by delegating to
 * PinValidationDirections with the given error message.
 */
package ru.pelraro.payday.ui.pin.validate

import androidx.navigation.NavDirections

import ru.pelraro.payday.pin_code.PinValidationDirections

public class PinCodeValidationFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalErrorFragment(error: String): NavDirections =
        PinValidationDirections.actionGlobalErrorFragment(error)
  }
}
