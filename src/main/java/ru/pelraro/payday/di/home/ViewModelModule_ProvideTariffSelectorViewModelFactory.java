/*
 * Supplies the tariff-selector ViewModel: each get() takes a worker repository from its provider
 * and passes it, with the module, to provideTariffSelectorViewModel, whose result must not be
 * null.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.repositories.WorkerRepository;

public final class ViewModelModule_ProvideTariffSelectorViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  public ViewModelModule_ProvideTariffSelectorViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
  }

  @Override
  public ViewModel get() {
    // The repository is requested fresh on each call, so this factory caches nothing.
    return provideTariffSelectorViewModel(module, workerRepositoryProvider.get());
  }

  public static ViewModelModule_ProvideTariffSelectorViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider) {
    return new ViewModelModule_ProvideTariffSelectorViewModelFactory(module, workerRepositoryProvider);
  }

  public static ViewModel provideTariffSelectorViewModel(ViewModelModule instance,
      WorkerRepository workerRepository) {
    // Throws a NullPointerException when the module returns null, otherwise returns that
    // ViewModel.
    return Preconditions.checkNotNullFromProvides(instance.provideTariffSelectorViewModel(workerRepository));
  }
}
