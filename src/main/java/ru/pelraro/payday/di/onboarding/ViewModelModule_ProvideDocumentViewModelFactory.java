/*
 * Supplies the document screen's ViewModel by taking CommonPreferences and RegistrationRepository
 * from their providers and passing them to ViewModelModule.provideDocumentViewModel. get() fetches
 * both dependencies fresh each time and never caches its result; the component shares one instance
 * only by wrapping this factory in DoubleCheck. The static provideDocumentViewModel makes the same
 * call without providers and rejects a null from the module with NullPointerException.
 */
package ru.pelraro.payday.di.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;

public final class ViewModelModule_ProvideDocumentViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  public ViewModelModule_ProvideDocumentViewModelFactory(ViewModelModule module,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider) {
    this.module = module;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
  }

  @Override
  public ViewModel get() {
    // Both dependencies are resolved on every call, preferences first, before the module method
    // runs.
    return provideDocumentViewModel(module, commonPreferencesProvider.get(), registrationRepositoryProvider.get());
  }

  public static ViewModelModule_ProvideDocumentViewModelFactory create(ViewModelModule module,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider) {
    return new ViewModelModule_ProvideDocumentViewModelFactory(module, commonPreferencesProvider, registrationRepositoryProvider);
  }

  public static ViewModel provideDocumentViewModel(ViewModelModule instance,
      CommonPreferences commonPreferences, RegistrationRepository registrationRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentViewModel(commonPreferences, registrationRepository));
  }
}
