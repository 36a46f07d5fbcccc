/*
 * Builds navigation actions for the explanation screen. The document-screen action is local, and
 * the global actions delegate to OnboardingDirections.
 */
package ru.pelraro.payday.ui.document

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.pelraro.payday.onboarding.OnboardingDirections
import ru.pelraro.payday.onboarding.R

/**
 * The private constructor means callers use only the companion's factory methods.
 */
class ExplainFragmentDirections private constructor() {
  companion object {
    fun actionExplainFragmentToDocumentFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_explainFragment_to_documentFragment)

    fun actionGlobalOnboardingFragment(): NavDirections =
        OnboardingDirections.actionGlobalOnboardingFragment()

    fun actionGlobalExplainFragment(): NavDirections =
        OnboardingDirections.actionGlobalExplainFragment()

    fun actionGlobalWaitOfVerifyFragment(): NavDirections =
        OnboardingDirections.actionGlobalWaitOfVerifyFragment()
  }
}
