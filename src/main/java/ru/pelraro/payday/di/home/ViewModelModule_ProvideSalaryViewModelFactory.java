/*
 * Supplies the salary ViewModel from a worker repository, loan notifications, debug preferences
 * and the push messages service. The factory holds the module and one provider per dependency.
 * Each get() pulls all four values and forwards them through the static provideSalaryViewModel,
 * which calls the module method and throws if it returns null. No instance is kept between calls.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.firebase.PushMessagesService;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.testutils.LoanNotifications;
import ru.pelraro.payday.ui.debug.DebugPreferences;

public final class ViewModelModule_ProvideSalaryViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<LoanNotifications> loanNotificationsProvider;

  private final Provider<DebugPreferences> debugPreferencesProvider;

  private final Provider<PushMessagesService> pushMessagesServiceProvider;

  public ViewModelModule_ProvideSalaryViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> loanNotificationsProvider,
      Provider<DebugPreferences> debugPreferencesProvider,
      Provider<PushMessagesService> pushMessagesServiceProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.loanNotificationsProvider = loanNotificationsProvider;
    this.debugPreferencesProvider = debugPreferencesProvider;
    this.pushMessagesServiceProvider = pushMessagesServiceProvider;
  }

  @Override
  public ViewModel get() {
    // Resolution order is worker repository, loan notifications, debug preferences, then push
    // messages service; the last three reach the module as notifications, preferences and
    // pushMessagesService.
    return provideSalaryViewModel(module, workerRepositoryProvider.get(), loanNotificationsProvider.get(), debugPreferencesProvider.get(), pushMessagesServiceProvider.get());
  }

  public static ViewModelModule_ProvideSalaryViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> loanNotificationsProvider,
      Provider<DebugPreferences> debugPreferencesProvider,
      Provider<PushMessagesService> pushMessagesServiceProvider) {
    return new ViewModelModule_ProvideSalaryViewModelFactory(module, workerRepositoryProvider, loanNotificationsProvider, debugPreferencesProvider, pushMessagesServiceProvider);
  }

  public static ViewModel provideSalaryViewModel(ViewModelModule instance,
      WorkerRepository workerRepository, LoanNotifications notifications,
      DebugPreferences preferences, PushMessagesService pushMessagesService) {
    // Static path for callers that already hold the four dependencies; a null result becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSalaryViewModel(workerRepository, notifications, preferences, pushMessagesService));
  }
}
