/*
 * Contributes five onboarding view models into a multibound map, each keyed by the class named in
 * its ViewModelKey. Each view model is built directly from preferences and repositories that the
 * owning component supplies. Every binding carries FeatureScope, so within one OnboardingComponent
 * instance each key yields the same view model object for as long as that component lives.
 */
package ru.pelraro.payday.di.onboarding

import androidx.lifecycle.ViewModel
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import ru.pelraro.payday.di.BaseViewModelModule
import ru.pelraro.payday.di.FeatureScope
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.document.DocumentViewModel
import ru.pelraro.payday.ui.document.ExplainViewModel
import ru.pelraro.payday.ui.document.WaitOfVerifyViewModel
import ru.pelraro.payday.ui.onboarding.OnboardingViewModel
import ru.pelraro.payday.ui.stories.StoryViewModel
import ru.pelraro.payday.util.ViewModelKey

@Module
class ViewModelModule : BaseViewModelModule() {
    /**
     * Needs only CommonPreferences. Because of the scope, repeated lookups of this key return the
     * first instance created rather than a new one.
     */
    @Provides
    @IntoMap
    @ViewModelKey(StoryViewModel::class)
    @FeatureScope
    fun provideStoryViewModel(commonPreferences: CommonPreferences): ViewModel {
        return StoryViewModel(commonPreferences)
    }

    /**
     * ExplainViewModel and WaitOfVerifyViewModel below take the same three dependencies in the
     * same order.
     */
    @Provides
    @IntoMap
    @ViewModelKey(ExplainViewModel::class)
    @FeatureScope
    fun provideExplainViewModel(
        commonPreferences: CommonPreferences,
        workerRepository: WorkerRepository,
        pinPreferences: PinPreferences
    ): ViewModel {
        return ExplainViewModel(commonPreferences, workerRepository, pinPreferences)
    }

    @Provides
    @IntoMap
    @ViewModelKey(WaitOfVerifyViewModel::class)
    @FeatureScope
    fun provideWaitOfVerifyViewModel(
        commonPreferences: CommonPreferences,
        workerRepository: WorkerRepository,
        pinPreferences: PinPreferences
    ): ViewModel {
        return WaitOfVerifyViewModel(commonPreferences, workerRepository, pinPreferences)
    }

    /**
     * DocumentViewModel is the only binding here that takes RegistrationRepository without
     * WorkerRepository.
     */
    @Provides
    @IntoMap
    @ViewModelKey(DocumentViewModel::class)
    @FeatureScope
    fun provideDocumentViewModel(
        commonPreferences: CommonPreferences,
        registrationRepository: RegistrationRepository
    ): ViewModel {
        return DocumentViewModel(commonPreferences, registrationRepository)
    }

    /**
     * OnboardingViewModel takes the widest set: every dependency used elsewhere in this module,
     * passed in constructor order.
     */
    @Provides
    @IntoMap
    @ViewModelKey(OnboardingViewModel::class)
    @FeatureScope
    fun provideOnboardingViewModel(
        commonPreferences: CommonPreferences,
        workerRepository: WorkerRepository,
        registrationRepository: RegistrationRepository,
        pinPreferences: PinPreferences
    ): ViewModel {
        return OnboardingViewModel(
            commonPreferences,
            workerRepository,
            registrationRepository,
            pinPreferences
        )
    }
}
