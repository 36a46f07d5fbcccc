/*
 * Builds the navigation actions that leave the onboarding screen. The private data class carries
 * the chosen story position in a Bundle under the key "position", and the companion object is the
 * only way to create actions, since the class constructor is private. The global actions are
 * forwarded to OnboardingDirections so callers can reach them from this class.
 */
package ru.pelraro.payday.ui.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.pelraro.payday.onboarding.OnboardingDirections
import ru.pelraro.payday.onboarding.R

class OnboardingFragmentDirections private constructor() {
    /**
     * Being a data class, two actions with the same position are equal; the position defaults to
     * 0.
     */
    private data class ActionOnboardingFragmentToStoriesContainerFragment(val position: Int = 0) :
        NavDirections {
        override fun getActionId(): Int =
            R.id.action_onboardingFragment_to_storiesContainerFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The destination receives the story index under the key "position".
            result.putInt("position", this.position)
            return result
        }
    }

    companion object {
        fun actionOnboardingFragmentToStoriesContainerFragment(position: Int = 0): NavDirections =
            ActionOnboardingFragmentToStoriesContainerFragment(position)

        fun actionGlobalOnboardingFragment(): NavDirections =
            OnboardingDirections.actionGlobalOnboardingFragment()

        fun actionGlobalExplainFragment(): NavDirections =
            OnboardingDirections.actionGlobalExplainFragment()

        fun actionGlobalWaitOfVerifyFragment(): NavDirections =
            OnboardingDirections.actionGlobalWaitOfVerifyFragment()
    }
}
