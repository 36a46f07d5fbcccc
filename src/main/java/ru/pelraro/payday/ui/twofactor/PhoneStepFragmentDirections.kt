/*
 * Builds the navigation actions that lead away from the phone step screen, each returned as a
 * NavDirections for a NavController to follow. Two actions target screens in this flow: the
 * validation action carries no arguments, and the agreement action puts an AgreementType into its
 * Bundle. The error, debug and two-factor actions hand their arguments unchanged to
 * LoginNavigationDirections. The constructor is private, so callers use only the companion
 * functions.
 */
package ru.pelraro.payday.ui.twofactor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.dto.NextStepDto
import ru.pelraro.payday.login.LoginNavigationDirections
import ru.pelraro.payday.login.R
import ru.pelraro.payday.ui.AgreementType

class PhoneStepFragmentDirections private constructor() {
  private data class ActionPhoneStepFragmentToAgreementFragment(
    public val type: AgreementType = AgreementType.AGREEMENT
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_phoneStepFragment_to_agreementFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked before Serializable; if AgreementType is neither, the Bundle is
      // returned with no "type" entry.
      if (Parcelable::class.java.isAssignableFrom(AgreementType::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AgreementType::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      }
      return result
    }
  }

  public companion object {
    public fun actionPhoneStepFragmentToValidationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_phoneStepFragment_to_validationFragment)

    /**
     * With no argument given, the agreement screen receives AgreementType.AGREEMENT.
     */
    public fun actionPhoneStepFragmentToAgreementFragment(type: AgreementType =
        AgreementType.AGREEMENT): NavDirections =
        ActionPhoneStepFragmentToAgreementFragment(type)

    public fun actionGlobalErrorFragment(error: String): NavDirections =
        LoginNavigationDirections.actionGlobalErrorFragment(error)

    public fun actionGlobalDebugFragment(): NavDirections =
        LoginNavigationDirections.actionGlobalDebugFragment()

    /**
     * canResend and email fall back to true and a placeholder address when the caller omits them.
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
