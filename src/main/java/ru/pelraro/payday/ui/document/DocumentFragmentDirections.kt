/*
 * Navigation directions for the document screen. One action leads to the wait-of-verify screen by
 * its own action id. The other three are global actions that delegate to OnboardingDirections. The
 * private constructor leaves only the companion functions for use.
 */
package ru.pelraro.payday.ui.document

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.pelraro.payday.onboarding.OnboardingDirections
import ru.pelraro.payday.onboarding.R

class DocumentFragmentDirections private constructor() {
  companion object {
    fun actionDocumentFragmentToWaitOfVerifyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_documentFragment_to_waitOfVerifyFragment)

    fun actionGlobalOnboardingFragment(): NavDirections =
        OnboardingDirections.actionGlobalOnboardingFragment()

    fun actionGlobalExplainFragment(): NavDirections =
        OnboardingDirections.actionGlobalExplainFragment()

    fun actionGlobalWaitOfVerifyFragment(): NavDirections =
        OnboardingDirections.actionGlobalWaitOfVerifyFragment()
  }
}
