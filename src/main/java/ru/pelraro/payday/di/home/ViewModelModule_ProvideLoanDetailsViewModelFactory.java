/*
 * Builds the loan details ViewModel by passing a WorkerRepository from its provider to the held
 * ViewModelModule. get() delegates to the static provideLoanDetailsViewModel, which calls the
 * module and null-checks the result.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.repositories.WorkerRepository;

/**
 * Supplies the loan details ViewModel from a single WorkerRepository. The provider is resolved
 * only when get() runs.
 */
public final class ViewModelModule_ProvideLoanDetailsViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  public ViewModelModule_ProvideLoanDetailsViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
  }

  @Override
  public ViewModel get() {
    // Each call builds a new ViewModel. Nothing is stored between calls.
    return provideLoanDetailsViewModel(module, workerRepositoryProvider.get());
  }

  public static ViewModelModule_ProvideLoanDetailsViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider) {
    return new ViewModelModule_ProvideLoanDetailsViewModelFactory(module, workerRepositoryProvider);
  }

  /**
   * Static, so a resolved repository can be passed without a provider.
   */
  public static ViewModel provideLoanDetailsViewModel(ViewModelModule instance,
      WorkerRepository workerRepository) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLoanDetailsViewModel(workerRepository));
  }
}
