/*
 * Exposes ViewModelModule's card binding view model method as a Factory of ViewModel. The
 * WorkerRepository and LoanNotifications providers stay unresolved until get. get fetches one
 * value from each, in that order, and passes them through the static provideCardBindViewModel to
 * the module.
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
public final class ViewModelModule_ProvideCardBindViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<LoanNotifications> notificationsProvider;

  public ViewModelModule_ProvideCardBindViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> notificationsProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.notificationsProvider = notificationsProvider;
  }

  @Override
  public ViewModel get() {
    // Nothing is cached here, so every get call makes the module build its result again.
    return provideCardBindViewModel(module, workerRepositoryProvider.get(), notificationsProvider.get());
  }

  public static ViewModelModule_ProvideCardBindViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> notificationsProvider) {
    return new ViewModelModule_ProvideCardBindViewModelFactory(module, workerRepositoryProvider, notificationsProvider);
  }

  public static ViewModel provideCardBindViewModel(ViewModelModule instance,
      WorkerRepository workerRepository, LoanNotifications notifications) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so the
    // returned ViewModel is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideCardBindViewModel(workerRepository, notifications));
  }
}
