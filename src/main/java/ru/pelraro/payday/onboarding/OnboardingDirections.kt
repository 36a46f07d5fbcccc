/*
 * Builds argument-free navigation actions to three global destinations. Each call returns a new
 * ActionOnlyNavDirections wrapping a resource action id, and the private constructor leaves the
 * companion functions as the only way in.
 */
package ru.pelraro.payday.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class OnboardingDirections private constructor() {
    companion object {
        fun actionGlobalOnboardingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_onboarding_fragment)

        fun actionGlobalExplainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_explain_fragment)

        fun actionGlobalWaitOfVerifyFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_waitOfVerify_fragment)
    }
}
