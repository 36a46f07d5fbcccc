/*
 * Builds the invite ViewModel from a WorkerRepository and CommonPreferences. get() resolves both
 * providers, worker repository first, and passes them with the held ViewModelModule to the static
 * provideInviteViewModel. That method calls the module method and throws NullPointerException on a
 * null result.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.repositories.WorkerRepository;

/**
 * Supplies the invite ViewModel from the worker repository and the common preferences.
 */
public final class ViewModelModule_ProvideInviteViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * Stores the module and providers. No value is resolved until get().
   */
  public ViewModelModule_ProvideInviteViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public ViewModel get() {
    // No caching: each call yields a new ViewModel.
    return provideInviteViewModel(module, workerRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static ViewModelModule_ProvideInviteViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new ViewModelModule_ProvideInviteViewModelFactory(module, workerRepositoryProvider, commonPreferencesProvider);
  }

  /**
   * Static, so already resolved values can be passed without providers.
   */
  public static ViewModel provideInviteViewModel(ViewModelModule instance,
      WorkerRepository workerRepository,
      CommonPreferences commonPreferences) {
    // A null from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideInviteViewModel(workerRepository, commonPreferences));
  }
}
