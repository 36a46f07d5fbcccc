/*
 * Creates the phone-step ViewModel by passing a RegistrationRepository and CommonPreferences, both
 * resolved from providers, to providePhoneStepViewModel on a held ViewModelModule. The result is
 * returned as the base ViewModel type and null-checked.
 */
package ru.pelraro.payday.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;

public final class ViewModelModule_ProvidePhoneStepViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  /**
   * Typed as CommonPreferences rather than the IPreferences used elsewhere in this package, so a
   * binding for CommonPreferences itself is required.
   */
  private final Provider<CommonPreferences> preferencesProvider;

  public ViewModelModule_ProvidePhoneStepViewModelFactory(ViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider) {
    this.module = module;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ViewModel get() {
    // The repository is fetched before the preferences, and both are resolved anew on each call,
    // while the module is always the one passed at construction.
    return providePhoneStepViewModel(module, registrationRepositoryProvider.get(), preferencesProvider.get());
  }

  public static ViewModelModule_ProvidePhoneStepViewModelFactory create(ViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider) {
    // Does the same as the constructor, and neither checks the module or the providers at this
    // point.
    return new ViewModelModule_ProvidePhoneStepViewModelFactory(module, registrationRepositoryProvider, preferencesProvider);
  }

  public static ViewModel providePhoneStepViewModel(ViewModelModule instance,
      RegistrationRepository registrationRepository, CommonPreferences preferences) {
    // A null ViewModel from the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePhoneStepViewModel(registrationRepository, preferences));
  }
}
