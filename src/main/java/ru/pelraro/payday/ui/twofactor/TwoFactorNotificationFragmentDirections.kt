/*
 * Builds the navigation actions that leave the two-factor notification screen. One private action
 * carries code, phone and companyId in a Bundle under its own action id. The other factories
 * forward to LoginNavigationDirections for the global error, debug and two-factor actions.
 */
package ru.pelraro.payday.ui.twofactor

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.dto.NextStepDto
import ru.pelraro.payday.login.LoginNavigationDirections
import ru.pelraro.payday.login.R

class TwoFactorNotificationFragmentDirections private constructor() {

    /**
     * As a data class, two instances with equal arguments compare equal. Callers see it only
     * through the NavDirections type that the factory returns.
     */
    private data class ActionTwoFactorNotificationFragmentToTwoFactorValidateFragment(
            val code: String,
            val phone: String,
            val companyId: Int
    ) : NavDirections {

        override fun getActionId() = R.id.action_twoFactorNotificationFragment_to_twoFactorValidateFragment

        /**
         * Key names must match what the destination reads, and companyId is stored as an Int, not
         * a String.
         */
        override fun getArguments() = Bundle().apply {
            putString("code", code)
            putString("phone", phone)
            putInt("companyId", companyId)
        }
    }

    companion object {

        fun actionTwoFactorNotificationFragmentToTwoFactorValidateFragment(
                code: String,
                phone: String,
                companyId: Int
        ): NavDirections = ActionTwoFactorNotificationFragmentToTwoFactorValidateFragment(code, phone, companyId)


        fun actionGlobalErrorFragment(error: String) = LoginNavigationDirections.actionGlobalErrorFragment(error)

        fun actionGlobalDebugFragment() = LoginNavigationDirections.actionGlobalDebugFragment()

        fun actionGlobalTwoFactor(
                NEXTSTEP: NextStepDto,
                COMPANYWORKER: CompanyWorkerInformation,
                isLogin: Boolean = true,
                email: String = "default@ema.il"
        ) = LoginNavigationDirections.actionGlobalTwoFactor(NEXTSTEP, COMPANYWORKER, isLogin, email)

    }
}
