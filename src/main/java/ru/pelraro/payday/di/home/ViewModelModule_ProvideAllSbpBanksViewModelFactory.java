/*
 * Supplies the all-SBP-banks view model as a ViewModel. Each get pulls one WorkerRepository from
 * its provider and passes it to the module through the static helper, which also serves callers
 * that already hold a repository.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.repositories.WorkerRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelModule_ProvideAllSbpBanksViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  public ViewModelModule_ProvideAllSbpBanksViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider) {
    this.module = module;
    // The provider is stored unresolved; it is called only inside get.
    this.workerRepositoryProvider = workerRepositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideAllSbpBanksViewModel(module, workerRepositoryProvider.get());
  }

  public static ViewModelModule_ProvideAllSbpBanksViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider) {
    return new ViewModelModule_ProvideAllSbpBanksViewModelFactory(module, workerRepositoryProvider);
  }

  public static ViewModel provideAllSbpBanksViewModel(ViewModelModule instance,
      WorkerRepository workerRepository) {
    // A null return from the module raises NullPointerException here, so the factory never hands
    // out null.
    return Preconditions.checkNotNullFromProvides(instance.provideAllSbpBanksViewModel(workerRepository));
  }
}
