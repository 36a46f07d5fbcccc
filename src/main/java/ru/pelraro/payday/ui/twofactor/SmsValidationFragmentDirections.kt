/*
 * Builds the navigation actions that lead away from the SMS validation screen as NavDirections
 * objects. The two-factor notification action carries an email string in its Bundle. The
 * company-worker-disabled action carries no arguments. The error, debug and two-factor actions
 * hand their arguments unchanged to LoginNavigationDirections, matching the ones offered from the
 * phone step screen. The constructor is private, so only the companion functions are used.
 */
package ru.pelraro.payday.ui.twofactor

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.dto.NextStepDto
import ru.pelraro.payday.login.LoginNavigationDirections
import ru.pelraro.payday.login.R

class SmsValidationFragmentDirections private constructor() {
  private data class ActionSmsValidationFragmentToTwoFactorNotificationFragment(
    public val email: String = "default@ema.il"
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_smsValidationFragment_to_twoFactorNotificationFragment

    /**
     * The email is always written under "email", holding the placeholder address when the caller
     * gave none.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("email", this.email)
      return result
    }
  }

  public companion object {
    public fun actionSmsValidationFragmentToTwoFactorNotificationFragment(email: String =
        "default@ema.il"): NavDirections = ActionSmsValidationFragmentToTwoFactorNotificationFragment(email)

    public fun actionSmsValidationFragmentToCompanyWorkerDisabledFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_smsValidationFragment_to_companyWorkerDisabledFragment)

    public fun actionGlobalErrorFragment(error: String): NavDirections =
        LoginNavigationDirections.actionGlobalErrorFragment(error)

    public fun actionGlobalDebugFragment(): NavDirections =
        LoginNavigationDirections.actionGlobalDebugFragment()

    /**
     * All four values are passed through, with canResend true and the placeholder email when
     * omitted.
     */
    public fun actionGlobalTwoFactor(
      NEXTSTEP: NextStepDto,
      COMPANYWORKER: CompanyWorkerInformation,
      canResend: Boolean = true,
      email: String = "default@ema.il"
    ): NavDirections = LoginNavigationDirections.actionGlobalTwoFactor(NEXTSTEP, COMPANYWORKER,
        canResend, email)
  }
}
