/*
 * Gives the agreement screen entry points to three global actions of the login navigation graph,
 * each forwarding its arguments unchanged to LoginNavigationDirections.
 */
package ru.pelraro.payday.ui.agreement

import androidx.navigation.NavDirections
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.dto.NextStepDto
import ru.pelraro.payday.login.LoginNavigationDirections

class AgreementFragmentDirections private constructor() {
  companion object {
    fun actionGlobalErrorFragment(error: String): NavDirections =
        LoginNavigationDirections.actionGlobalErrorFragment(error)

    fun actionGlobalDebugFragment(): NavDirections =
        LoginNavigationDirections.actionGlobalDebugFragment()

    /**
     * Unless callers override them, saveQr is true and email is the fixed default string.
     */
    fun actionGlobalTwoFactor(
        dto: NextStepDto,
        information: CompanyWorkerInformation,
        saveQr: Boolean = true,
        email: String = "default@ema.il"
    ): NavDirections = LoginNavigationDirections.actionGlobalTwoFactor(dto, information, saveQr,
        email)
  }
}
