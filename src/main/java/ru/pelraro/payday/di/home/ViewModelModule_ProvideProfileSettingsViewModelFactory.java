/*
 * Supplies the profile-settings ViewModel: each get() resolves a worker repository and common
 * preferences from their providers and passes them, with the module, to
 * provideProfileSettingsViewModel, whose result must be non-null.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.repositories.WorkerRepository;

public final class ViewModelModule_ProvideProfileSettingsViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public ViewModelModule_ProvideProfileSettingsViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public ViewModel get() {
    // The worker repository is resolved before common preferences, following Java's left-to-right
    // argument evaluation.
    return provideProfileSettingsViewModel(module, workerRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  /**
   * Static counterpart of the constructor; the module and providers are accepted without checks.
   */
  public static ViewModelModule_ProvideProfileSettingsViewModelFactory create(
      ViewModelModule module, Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new ViewModelModule_ProvideProfileSettingsViewModelFactory(module, workerRepositoryProvider, commonPreferencesProvider);
  }

  public static ViewModel provideProfileSettingsViewModel(ViewModelModule instance,
      WorkerRepository workerRepository, CommonPreferences commonPreferences) {
    // Callers already holding both dependencies can use this directly; a null from the module
    // raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileSettingsViewModel(workerRepository, commonPreferences));
  }
}
