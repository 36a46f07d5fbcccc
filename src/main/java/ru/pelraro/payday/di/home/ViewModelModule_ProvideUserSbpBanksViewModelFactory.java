/*
 * Supplies the user SBP banks ViewModel from a worker repository that is resolved on each get()
 * call and forwarded, with the module, to provideUserSbpBanksViewModel.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.repositories.WorkerRepository;

public final class ViewModelModule_ProvideUserSbpBanksViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  public ViewModelModule_ProvideUserSbpBanksViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideUserSbpBanksViewModel(module, workerRepositoryProvider.get());
  }

  public static ViewModelModule_ProvideUserSbpBanksViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider) {
    // Builds a new factory around the given module and provider without resolving the provider.
    return new ViewModelModule_ProvideUserSbpBanksViewModelFactory(module, workerRepositoryProvider);
  }

  public static ViewModel provideUserSbpBanksViewModel(ViewModelModule instance,
      WorkerRepository workerRepository) {
    // Static path that skips providers; a null from the module method becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserSbpBanksViewModel(workerRepository));
  }
}
