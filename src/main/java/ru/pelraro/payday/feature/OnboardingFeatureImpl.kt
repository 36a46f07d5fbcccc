/*
 * Supplies the intent that opens onboarding without starting it. The caller launches it, and the
 * provider ignores appComponent and makes a new instance on every call.
 */
package ru.pelraro.payday.feature

import android.content.Context
import android.content.Intent
import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.ui.onboarding.OnboardingActivity

class OnboardingFeatureImpl : OnboardingFeature {

    override fun onboardingActivityIntent(ctx: Context): Intent {
        return Intent(ctx, OnboardingActivity::class.java)
    }

    companion object Provider : OnboardingFeature.Provider {
        override fun get(appComponent: AppComponent): OnboardingFeature {
            return OnboardingFeatureImpl()
        }
    }
}
