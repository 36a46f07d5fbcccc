/*
 * Creates the history ViewModel by calling provideHistoryViewModel on the held ViewModelModule
 * with a WorkerRepository, LoanNotifications and a PushMessagesService. get() resolves the three
 * providers in argument order and hands them to the static helper, which calls the module and
 * checks the result for null. When a provider throws, the providers after it are not asked and no
 * ViewModel is built.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.firebase.PushMessagesService;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.testutils.LoanNotifications;

/**
 * Supplies the history ViewModel from a worker repository, loan notifications and the push
 * messages service. The component wraps it in DoubleCheck, so it is built once per component.
 */
public final class ViewModelModule_ProvideHistoryViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<LoanNotifications> loanNotificationsProvider;

  private final Provider<PushMessagesService> pushMessagesServiceProvider;

  /**
   * Stores the providers without calling them, so building the factory resolves no dependency.
   */
  public ViewModelModule_ProvideHistoryViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> loanNotificationsProvider,
      Provider<PushMessagesService> pushMessagesServiceProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.loanNotificationsProvider = loanNotificationsProvider;
    this.pushMessagesServiceProvider = pushMessagesServiceProvider;
  }

  @Override
  public ViewModel get() {
    // Every call builds a new ViewModel and fetches new values from any provider that does not
    // cache.
    return provideHistoryViewModel(module, workerRepositoryProvider.get(), loanNotificationsProvider.get(), pushMessagesServiceProvider.get());
  }

  public static ViewModelModule_ProvideHistoryViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> loanNotificationsProvider,
      Provider<PushMessagesService> pushMessagesServiceProvider) {
    return new ViewModelModule_ProvideHistoryViewModelFactory(module, workerRepositoryProvider, loanNotificationsProvider, pushMessagesServiceProvider);
  }

  public static ViewModel provideHistoryViewModel(ViewModelModule instance,
      WorkerRepository workerRepository, LoanNotifications loanNotifications,
      PushMessagesService pushMessagesService) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryViewModel(workerRepository, loanNotifications, pushMessagesService));
  }
}
