/*
 * Supplies the onboarding screen's ViewModel, the one with the widest set of inputs: common
 * preferences, worker and registration repositories, and pin preferences. The constructor only
 * stores the four providers and the module. get() resolves each provider in turn and passes the
 * results to ViewModelModule.provideOnboardingViewModel. No result is cached here, so one shared
 * instance exists only because the component wraps this factory in DoubleCheck. The static
 * provideOnboardingViewModel runs the same module call with ready objects and throws
 * NullPointerException on a null result.
 */
package ru.pelraro.payday.di.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;
import ru.pelraro.payday.repositories.WorkerRepository;

public final class ViewModelModule_ProvideOnboardingViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<PinPreferences> pinPreferencesProvider;

  /**
   * Providers are stored, not called; nothing is resolved until get().
   */
  public ViewModelModule_ProvideOnboardingViewModelFactory(ViewModelModule module,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<PinPreferences> pinPreferencesProvider) {
    this.module = module;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.pinPreferencesProvider = pinPreferencesProvider;
  }

  @Override
  public ViewModel get() {
    // Resolves the four providers left to right on each call, then builds a new ViewModel through
    // the module, so a throwing provider stops creation before the module method runs.
    return provideOnboardingViewModel(module, commonPreferencesProvider.get(), workerRepositoryProvider.get(), registrationRepositoryProvider.get(), pinPreferencesProvider.get());
  }

  public static ViewModelModule_ProvideOnboardingViewModelFactory create(ViewModelModule module,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<PinPreferences> pinPreferencesProvider) {
    return new ViewModelModule_ProvideOnboardingViewModelFactory(module, commonPreferencesProvider, workerRepositoryProvider, registrationRepositoryProvider, pinPreferencesProvider);
  }

  public static ViewModel provideOnboardingViewModel(ViewModelModule instance,
      CommonPreferences commonPreferences, WorkerRepository workerRepository,
      RegistrationRepository registrationRepository, PinPreferences pinPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingViewModel(commonPreferences, workerRepository, registrationRepository, pinPreferences));
  }
}
