/*
 * Builds intents for the login and agreement activities and passes their arguments through
 * string-keyed extras. The keys are plain literals, so the activities that read them must use
 * exactly the same strings.
 */
package ru.pelraro.payday.feature

import android.content.Context
import android.content.Intent
import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.ui.AgreementType
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.agreement.AgreementActivity

class LoginFeatureImpl : LoginFeature {

    companion object Provider : LoginFeature.Provider {
        override fun get(appComponent: AppComponent): LoginFeature {
            return LoginFeatureImpl()
        }
    }

    override fun launchLoginActivity(ctx: Context, error: String?) {
        val intent = Intent(ctx, LoginActivity::class.java)
        intent.putExtra("ERROR_KEY", error)
        ctx.startActivity(intent)
    }

    /**
     * Targets the same LoginActivity as launchLoginActivity. Only the TWO_FACTOR_DESTINATION flag,
     * the worker information and the back-navigation choice mark it as the two-factor entry.
     */
    override fun intentLoginActivityTwoFactor(
        ctx: Context,
        companyWorkerInformation: CompanyWorkerInformation,
        navigateHome: Boolean,
        error: String?
    ): Intent {
        val intent = Intent(ctx, LoginActivity::class.java)
        intent.putExtra("ERROR_KEY", error)
        intent.putExtra("TWO_FACTOR_DESTINATION", true)
        // Stored even when it is true, its default, so the receiving activity always finds an
        // explicit value.
        intent.putExtra("NAVIGATE_HOME_ON_BACK", navigateHome)
        intent.putExtra("COMPANY_WORKER", companyWorkerInformation)
        return intent
    }

    override fun launchAgreementActivity(ctx: Context, agreementType: AgreementType) {
        val intent = Intent(ctx, AgreementActivity::class.java)
        // The key here is lowercase "type", unlike the uppercase keys used for login.
        intent.putExtra("type", agreementType)
        ctx.startActivity(intent)
    }
}
