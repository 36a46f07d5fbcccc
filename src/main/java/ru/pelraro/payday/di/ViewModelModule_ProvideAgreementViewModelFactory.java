/*
 * Creates a ViewModel for the agreement step from a RegistrationRepository by calling
 * provideAgreementViewModel on a supplied ViewModelModule instance. The result is typed as the
 * base ViewModel, so callers see no subtype.
 */
package ru.pelraro.payday.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.repositories.RegistrationRepository;

public final class ViewModelModule_ProvideAgreementViewModelFactory implements Factory<ViewModel> {
  /**
   * The module instance is fixed at construction, while the repository is fetched from its
   * provider on each get().
   */
  private final ViewModelModule module;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  public ViewModelModule_ProvideAgreementViewModelFactory(ViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider) {
    this.module = module;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideAgreementViewModel(module, registrationRepositoryProvider.get());
  }

  public static ViewModelModule_ProvideAgreementViewModelFactory create(ViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider) {
    return new ViewModelModule_ProvideAgreementViewModelFactory(module, registrationRepositoryProvider);
  }

  public static ViewModel provideAgreementViewModel(ViewModelModule instance,
      RegistrationRepository registrationRepository) {
    // Throws NullPointerException if the module returns null instead of a ViewModel.
    return Preconditions.checkNotNullFromProvides(instance.provideAgreementViewModel(registrationRepository));
  }
}
