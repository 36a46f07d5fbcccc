/*
 * Delivers ViewModelModule's card selector view model as a Factory of ViewModel. It takes the same
 * two dependencies as the card binding factory, a WorkerRepository and LoanNotifications, each
 * behind a Provider. get resolves both and calls the static provideCardSelectorViewModel, which
 * forwards to the module and null-checks the result.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.testutils.LoanNotifications;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelModule_ProvideCardSelectorViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<LoanNotifications> notificationsProvider;

  public ViewModelModule_ProvideCardSelectorViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> notificationsProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.notificationsProvider = notificationsProvider;
  }

  @Override
  public ViewModel get() {
    // Both providers are resolved on each call, repository first, and nothing is cached.
    return provideCardSelectorViewModel(module, workerRepositoryProvider.get(), notificationsProvider.get());
  }

  public static ViewModelModule_ProvideCardSelectorViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> notificationsProvider) {
    return new ViewModelModule_ProvideCardSelectorViewModelFactory(module, workerRepositoryProvider, notificationsProvider);
  }

  public static ViewModel provideCardSelectorViewModel(ViewModelModule instance,
      WorkerRepository workerRepository, LoanNotifications notifications) {
    // A null from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideCardSelectorViewModel(workerRepository, notifications));
  }
}
