/*
 * Supplies the periods ViewModel: get() takes a worker repository from its provider on each call
 * and passes it with the module to providePeriodsViewModel, whose result must not be null.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.repositories.WorkerRepository;

public final class ViewModelModule_ProvidePeriodsViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  public ViewModelModule_ProvidePeriodsViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
  }

  @Override
  public ViewModel get() {
    // The provider is queried on every call, so this factory keeps no ViewModel of its own.
    return providePeriodsViewModel(module, workerRepositoryProvider.get());
  }

  public static ViewModelModule_ProvidePeriodsViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider) {
    return new ViewModelModule_ProvidePeriodsViewModelFactory(module, workerRepositoryProvider);
  }

  public static ViewModel providePeriodsViewModel(ViewModelModule instance,
      WorkerRepository workerRepository) {
    // A null from the module method becomes a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providePeriodsViewModel(workerRepository));
  }
}
