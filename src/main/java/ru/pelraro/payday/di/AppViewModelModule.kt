/*
 * Contributes the splash screen's view model to the graph's view-model map and inherits the
 * factory provider from the base module, which turns that map into a ViewModelProvider.Factory.
 */
package ru.pelraro.payday.di

import androidx.lifecycle.ViewModel
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Named
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.HttpErrorsNotifications
import ru.pelraro.payday.ui.splash.SplashViewModel
import ru.pelraro.payday.util.ViewModelKey

@Module
class AppViewModelModule : BaseViewModelModule() {

    /**
     * Registers a SplashViewModel under its class key in the multibound map. The method has no
     * scope, so Dagger builds a new instance on each request. The named version string comes from
     * the data graph.
     */
    @Provides
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    fun provideTariffSelectorViewModel(
        registrationRepository: RegistrationRepository,
        workerRepository: WorkerRepository,
        commonPreferences: CommonPreferences,
        preferences: IPreferences,
        httpErrorsNotifications: HttpErrorsNotifications,
        @Named(NamedConstants.APP_VERSION_NAME)
        appVersion: String
    ): ViewModel = SplashViewModel(
        registrationRepository,
        workerRepository,
        commonPreferences,
        preferences,
        httpErrorsNotifications,
        appVersion
    )
}
