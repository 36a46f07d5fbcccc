/*
 * Declares how other modules reach the login screen, its two-factor mode and the agreement screen.
 */
package ru.pelraro.payday.feature

import android.content.Context
import android.content.Intent
import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.ui.AgreementType

/**
 * Prepares things necessary for Feature "Login".
 */
interface LoginFeature {

    /**
     * Implementations inherit these defaults, so callers may leave out error or navigateHome.
     */
    fun launchLoginActivity(ctx: Context, error: String? = null)

    /**
     * Returns an Intent instead of starting the activity, so the caller decides how to launch it.
     */
    fun intentLoginActivityTwoFactor(
        ctx: Context,
        companyWorkerInformation: CompanyWorkerInformation,
        navigateHome: Boolean = true,
        error: String? = null
    ): Intent

    fun launchAgreementActivity(ctx: Context, agreementType: AgreementType)

    interface Provider {
        /**
         * Returns working instance of Feature.
         */
        fun get(appComponent: AppComponent): LoginFeature
    }
}
