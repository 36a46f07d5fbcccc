/*
 * Contributes the PIN validation and creation view models into the multibound map keyed by
 * ViewModelKey. Unlike the onboarding module, neither binding here is scoped. Each lookup of a key
 * therefore builds a fresh view model from dependencies the component supplies.
 */
package ru.pelraro.payday.di.pincode

import androidx.lifecycle.ViewModel
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import ru.pelraro.payday.di.BaseViewModelModule
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.HttpErrorsNotifications
import ru.pelraro.payday.ui.pin.create.PinCodeCreationViewModel
import ru.pelraro.payday.ui.pin.utils.BiometricHelper
import ru.pelraro.payday.ui.pin.validate.PinCodeValidationViewModel
import ru.pelraro.payday.util.ViewModelKey

@Module
class ViewModelModule : BaseViewModelModule() {

    /**
     * Validation takes six dependencies, including both PinPreferences and the broader
     * IPreferences, plus HttpErrorsNotifications. They are passed in positional constructor order.
     */
    @Provides
    @IntoMap
    @ViewModelKey(PinCodeValidationViewModel::class)
    fun providePinCodeValidationViewModel(
        pinPreferences: PinPreferences,
        biometricHelper: BiometricHelper,
        preferences: IPreferences,
        httpErrorsNotifications: HttpErrorsNotifications,
        workerRepository: WorkerRepository,
        commonPreferences: CommonPreferences
    ): ViewModel {

        return PinCodeValidationViewModel(
            pinPreferences, biometricHelper, preferences,
            httpErrorsNotifications, workerRepository, commonPreferences
        )
    }

    /**
     * Creation needs only three dependencies. The parameter named preferences is of type
     * PinPreferences, not IPreferences.
     */
    @Provides
    @IntoMap
    @ViewModelKey(PinCodeCreationViewModel::class)
    fun providePinCodeCreationViewModel(
        preferences: PinPreferences,
        biometricHelper: BiometricHelper,
        workerRepository: WorkerRepository
    ): ViewModel {
        return PinCodeCreationViewModel(preferences, biometricHelper, workerRepository)
    }
}
