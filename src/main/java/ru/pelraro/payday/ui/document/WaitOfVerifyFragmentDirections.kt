/*
 * Exposes the global onboarding navigation actions for this screen by delegating each one to
 * OnboardingDirections; the private constructor leaves only the companion functions usable.
 */
package ru.pelraro.payday.ui.document

import androidx.navigation.NavDirections

import ru.pelraro.payday.onboarding.OnboardingDirections

class WaitOfVerifyFragmentDirections private constructor() {
  companion object {
    fun actionGlobalOnboardingFragment(): NavDirections = OnboardingDirections.actionGlobalOnboardingFragment()

    fun actionGlobalExplainFragment(): NavDirections = OnboardingDirections.actionGlobalExplainFragment()

    fun actionGlobalWaitOfVerifyFragment(): NavDirections =
        OnboardingDirections.actionGlobalWaitOfVerifyFragment()
  }
}
