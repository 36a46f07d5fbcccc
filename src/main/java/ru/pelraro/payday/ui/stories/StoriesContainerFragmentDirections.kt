/*
 * Exposes the three global onboarding navigation actions from this fragment's directions class.
 * Each function just returns the NavDirections built by the matching OnboardingDirections call,
 * and the private constructor keeps the class from being instantiated.
 */
package ru.pelraro.payday.ui.stories

import androidx.navigation.NavDirections
import ru.pelraro.payday.onboarding.OnboardingDirections

class StoriesContainerFragmentDirections private constructor() {
    companion object {
        fun actionGlobalOnboardingFragment(): NavDirections = OnboardingDirections.actionGlobalOnboardingFragment()

        fun actionGlobalExplainFragment(): NavDirections = OnboardingDirections.actionGlobalExplainFragment()

        fun actionGlobalWaitOfVerifyFragment(): NavDirections =
                OnboardingDirections.actionGlobalWaitOfVerifyFragment()
    }
}
