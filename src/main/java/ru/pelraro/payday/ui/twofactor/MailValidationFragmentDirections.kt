/*
 * Builds the navigation actions that leave the mail validation screen. Each companion function
 * returns a NavDirections that pairs an action id with its argument Bundle. The global actions are
 * delegated to LoginNavigationDirections, and only the two-factor notification action builds its
 * own Bundle.
 */
package ru.pelraro.payday.ui.twofactor

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.dto.NextStepDto
import ru.pelraro.payday.login.LoginNavigationDirections
import ru.pelraro.payday.login.R

class MailValidationFragmentDirections private constructor() {
    /**
     * When the caller passes no email, the default fills the "email" key. As a data class, two
     * instances with the same email compare equal.
     */
    private data class ActionMailValidationFragmentToTwoFactorNotificationFragment(val email: String = "default@ema.il") : NavDirections {
        override fun getActionId(): Int = R.id.action_mailValidationFragment_to_twoFactorNotificationFragment
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("email", this.email)
            return result
        }
    }

    companion object {
        /**
         * This action carries no arguments, so the target gets an empty Bundle.
         */
        fun actionMailValidationFragmentToPhoneStepFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_mailValidationFragment_to_phoneStepFragment)

        fun actionMailValidationFragmentToTwoFactorNotificationFragment(email: String = "default@ema.il"): NavDirections = ActionMailValidationFragmentToTwoFactorNotificationFragment(email)

        fun actionGlobalErrorFragment(error: String): NavDirections = LoginNavigationDirections.actionGlobalErrorFragment(error)

        fun actionGlobalDebugFragment(): NavDirections = LoginNavigationDirections.actionGlobalDebugFragment()

        /**
         * Forwards all four values unchanged and in the same order; lazyState defaults to true.
         */
        fun actionGlobalTwoFactor(NEXTSTEP: NextStepDto, COMPANYWORKER: CompanyWorkerInformation, lazyState: Boolean = true, email: String = "default@ema.il"): NavDirections = LoginNavigationDirections.actionGlobalTwoFactor(NEXTSTEP,COMPANYWORKER,lazyState,email)
    }
}
