/*
 * Supplies the explain screen's ViewModel from CommonPreferences, WorkerRepository and
 * PinPreferences, each drawn from its provider and passed to
 * ViewModelModule.provideExplainViewModel. get() resolves all three on every call and builds a new
 * result each time; sharing one instance is left to the DoubleCheck wrapper in the component. The
 * static provideExplainViewModel can be called directly with ready objects and throws
 * NullPointerException if the module returns null.
 */
package ru.pelraro.payday.di.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.repositories.WorkerRepository;

public final class ViewModelModule_ProvideExplainViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<PinPreferences> pinPreferencesProvider;

  public ViewModelModule_ProvideExplainViewModelFactory(ViewModelModule module,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<PinPreferences> pinPreferencesProvider) {
    this.module = module;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.pinPreferencesProvider = pinPreferencesProvider;
  }

  @Override
  public ViewModel get() {
    // The providers are asked left to right, so a failure in the worker repository provider
    // happens after CommonPreferences has already been obtained.
    return provideExplainViewModel(module, commonPreferencesProvider.get(), workerRepositoryProvider.get(), pinPreferencesProvider.get());
  }

  public static ViewModelModule_ProvideExplainViewModelFactory create(ViewModelModule module,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<PinPreferences> pinPreferencesProvider) {
    return new ViewModelModule_ProvideExplainViewModelFactory(module, commonPreferencesProvider, workerRepositoryProvider, pinPreferencesProvider);
  }

  public static ViewModel provideExplainViewModel(ViewModelModule instance,
      CommonPreferences commonPreferences, WorkerRepository workerRepository,
      PinPreferences pinPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideExplainViewModel(commonPreferences, workerRepository, pinPreferences));
  }
}
