package ru.pelraro.payday.feature

import android.content.Context
import android.content.Intent
import ru.pelraro.payday.di.AppComponent

/**
 * Prepares things necessary for Feature "Onboarding".
 */
interface OnboardingFeature {

    /**
     * Returns the Intent without starting it; the caller adds flags and starts it.
     */
    fun onboardingActivityIntent(ctx: Context): Intent

    interface Provider {
        /**
         * Returns working instance of Feature.
         */
        fun get(appComponent: AppComponent): OnboardingFeature
    }
}
