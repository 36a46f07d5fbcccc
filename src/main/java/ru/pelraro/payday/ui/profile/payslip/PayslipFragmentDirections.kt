/*
 * Supplies the payslip screen's navigation actions by passing both global actions, error and
 * debug, through to the shared profile directions.
 */
package ru.pelraro.payday.ui.profile.payslip

import androidx.navigation.NavDirections

import ru.pelraro.payday.home.ProfileDirections

class PayslipFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalErrorFragment(error: String): NavDirections =
        ProfileDirections.actionGlobalErrorFragment(error)

    public fun actionGlobalDebugFragment(): NavDirections =
        ProfileDirections.actionGlobalDebugFragment()
  }
}
