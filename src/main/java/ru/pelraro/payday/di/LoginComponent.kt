/*
 * Declares the feature-scoped graph for login-flow screens. It takes its dependencies from the app
 * component and its view models from ViewModelModule, and injects the agreement, error and
 * two-factor fragments.
 */
package ru.pelraro.payday.di

import dagger.Component
import ru.pelraro.payday.ui.agreement.AgreementFragment
import ru.pelraro.payday.ui.error.CompanyWorkerDisabledFragment
import ru.pelraro.payday.ui.error.ErrorLoginFragment
import ru.pelraro.payday.ui.twofactor.MailValidationFragment
import ru.pelraro.payday.ui.twofactor.PhoneStepFragment
import ru.pelraro.payday.ui.twofactor.SmsValidationFragment
import ru.pelraro.payday.ui.twofactor.TwoFactorNotificationFragment

@FeatureScope
@Component(
    modules = [ViewModelModule::class],
    dependencies = [AppComponent::class]
)
interface LoginComponent {

    fun inject(fragment: AgreementFragment)

    fun inject(fragment: CompanyWorkerDisabledFragment)

    fun inject(fragment: ErrorLoginFragment)

    fun inject(fragment: MailValidationFragment)

    fun inject(fragment: PhoneStepFragment)

    fun inject(fragment: SmsValidationFragment)

    fun inject(fragment: TwoFactorNotificationFragment)

    @Component.Factory
    interface Factory {
        // Only getters exposed through the app component reach this graph, so each fragment's
        // dependencies must appear there or in ViewModelModule.
        fun create(appComponent: AppComponent): LoginComponent
    }
}
