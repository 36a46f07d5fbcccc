/*
 * Lists the navigation actions available from the disabled-worker screen. Each one forwards to the
 * global action of the same name in LoginNavigationDirections, which builds the destination ID and
 * the arguments.
 */
package ru.pelraro.payday.ui.error

import androidx.navigation.NavDirections
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.dto.NextStepDto
import ru.pelraro.payday.login.LoginNavigationDirections

class CompanyWorkerDisabledFragmentDirections private constructor() {
  companion object {
    fun actionGlobalErrorFragment(error: String): NavDirections =
        LoginNavigationDirections.actionGlobalErrorFragment(error)

    fun actionGlobalDebugFragment(): NavDirections = LoginNavigationDirections.actionGlobalDebugFragment()

    /**
     * When the caller omits is_rejoin or email, their defaults are passed through unchanged.
     */
    fun actionGlobalTwoFactor(
      NEXTSTEP: NextStepDto,
      COMPANYWORKER: CompanyWorkerInformation,
      is_rejoin: Boolean = true,
      email: String = "default@ema.il"
    ): NavDirections = LoginNavigationDirections.actionGlobalTwoFactor(NEXTSTEP, COMPANYWORKER, is_rejoin, email)
  }
}
