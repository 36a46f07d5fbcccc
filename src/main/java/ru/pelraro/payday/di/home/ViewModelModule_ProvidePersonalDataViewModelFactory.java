/*
 * Supplies the personal-data ViewModel from a registration repository alone, resolving that
 * repository from its provider each time get() runs and forwarding it to the module's
 * providePersonalDataViewModel.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.repositories.RegistrationRepository;

public final class ViewModelModule_ProvidePersonalDataViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  public ViewModelModule_ProvidePersonalDataViewModelFactory(ViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider) {
    // Construction stores references only; nothing is resolved until get() is called.
    this.module = module;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
  }

  @Override
  public ViewModel get() {
    return providePersonalDataViewModel(module, registrationRepositoryProvider.get());
  }

  public static ViewModelModule_ProvidePersonalDataViewModelFactory create(ViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider) {
    return new ViewModelModule_ProvidePersonalDataViewModelFactory(module, registrationRepositoryProvider);
  }

  public static ViewModel providePersonalDataViewModel(ViewModelModule instance,
      RegistrationRepository registrationRepository) {
    // Static path that bypasses providers; a null result from the module is turned into a
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providePersonalDataViewModel(registrationRepository));
  }
}
