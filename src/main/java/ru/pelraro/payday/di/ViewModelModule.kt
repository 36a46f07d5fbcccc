/*
 * Adds each screen's view model to a Dagger multibound map of ViewModel values keyed by the class
 * given in ViewModelKey. The providers are unscoped, so each lookup through the map's Provider
 * builds a new instance. Dagger fails the build if two providers use the same key, so every
 * screen's key must stay unique across this module and its base class.
 */
package ru.pelraro.payday.di

import androidx.lifecycle.ViewModel
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.interactors.GetWorkerInformationInteractor
import ru.pelraro.payday.interactors.SendPushTokenInteractor
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.ui.agreement.AgreementViewModel
import ru.pelraro.payday.ui.twofactor.MailValidationViewModel
import ru.pelraro.payday.ui.twofactor.PhoneStepViewModel
import ru.pelraro.payday.ui.twofactor.SmsValidationViewModel
import ru.pelraro.payday.ui.twofactor.TwoFactorNotificationViewModel
import ru.pelraro.payday.util.ViewModelKey

@Module
class ViewModelModule : BaseViewModelModule() {

    /**
     * Takes CommonPreferences directly rather than IPreferences, so it gets whatever instance that
     * type is bound to.
     */
    @Provides
    @IntoMap
    @ViewModelKey(PhoneStepViewModel::class)
    fun providePhoneStepViewModel(registrationRepository: RegistrationRepository, preferences: CommonPreferences): ViewModel {
        return PhoneStepViewModel(registrationRepository, preferences)
    }

    @Provides
    @IntoMap
    @ViewModelKey(AgreementViewModel::class)
    fun provideAgreementViewModel(registrationRepository: RegistrationRepository): ViewModel {
        return AgreementViewModel(registrationRepository)
    }

    /**
     * The method name differs from the class it keys, but only the ViewModelKey value decides
     * which map entry this provides.
     */
    @Provides
    @IntoMap
    @ViewModelKey(SmsValidationViewModel::class)
    fun provideSmsConfirmationViewModel(
            registrationRepository: RegistrationRepository,
            preferences: IPreferences,
            sendPushTokenInteractor: SendPushTokenInteractor,
            am: AnalyticManager,
            commonPreferences: CommonPreferences
    ): ViewModel {
        // Arguments are passed positionally, so their order must match the constructor's parameter
        // list.
        return SmsValidationViewModel(
                registrationRepository,
                preferences,
                sendPushTokenInteractor,
                am,
                commonPreferences
        )
    }

    @Provides
    @IntoMap
    @ViewModelKey(TwoFactorNotificationViewModel::class)
    fun provideTwoFactorNotificationViewModel(
            registrationRepository: RegistrationRepository,
            getWorkerInformationInteractor: GetWorkerInformationInteractor,
            commonPreferences: CommonPreferences,
            preferences: IPreferences,
            pinPreferences: PinPreferences,
            sendPushTokenInteractor: SendPushTokenInteractor,
            am: AnalyticManager

    ): ViewModel {
        // Receives both the IPreferences binding and the concrete CommonPreferences and
        // PinPreferences, which may be separate objects.
        return TwoFactorNotificationViewModel(
                registrationRepository,
                getWorkerInformationInteractor,
                commonPreferences,
                preferences,
                pinPreferences,
                sendPushTokenInteractor,
                am
        )
    }

    /**
     * Keyed to MailValidationViewModel despite its name. It takes the same seven dependencies, in
     * the same order, as the notification view model above.
     */
    @Provides
    @IntoMap
    @ViewModelKey(MailValidationViewModel::class)
    fun provideTwoFactorValidateViewModel(
            registrationRepository: RegistrationRepository,
            getWorkerInformationInteractor: GetWorkerInformationInteractor,
            commonPreferences: CommonPreferences,
            preferences: IPreferences,
            pinPreferences: PinPreferences,
            sendPushTokenInteractor: SendPushTokenInteractor,
            am: AnalyticManager
    ): ViewModel {
        return MailValidationViewModel(
                registrationRepository,
                getWorkerInformationInteractor,
                commonPreferences,
                preferences,
                pinPreferences,
                sendPushTokenInteractor,
                am
        )
    }
}
