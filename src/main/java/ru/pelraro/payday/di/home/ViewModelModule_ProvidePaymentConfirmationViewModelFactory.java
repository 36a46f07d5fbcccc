/*
 * Builds the payment confirmation ViewModel from a WorkerRepository, LoanNotifications and
 * CommonPreferences. get() resolves the three providers in argument order and hands them with the
 * held ViewModelModule to the static providePaymentConfirmationViewModel, which delegates to the
 * module. If a provider throws, the later providers are not asked and nothing is built.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.testutils.LoanNotifications;

/**
 * Supplies the PaymentConfirmation ViewModel from the worker repository, the loan notifications and
 * the common preferences, typed only as ViewModel.
 */
public final class ViewModelModule_ProvidePaymentConfirmationViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<LoanNotifications> loanNotificationsProvider;

  /**
   * Resolved last in get(), after the repository and the loan notifications.
   */
  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * Stores the module and providers. No dependency is resolved at construction.
   */
  public ViewModelModule_ProvidePaymentConfirmationViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> loanNotificationsProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.loanNotificationsProvider = loanNotificationsProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  /**
   * Asks the module for a ViewModel on every call. Nothing is kept between calls.
   */
  @Override
  public ViewModel get() {
    return providePaymentConfirmationViewModel(module, workerRepositoryProvider.get(), loanNotificationsProvider.get(), commonPreferencesProvider.get());
  }

  /**
   * Equivalent to the constructor. It only keeps the providers.
   */
  public static ViewModelModule_ProvidePaymentConfirmationViewModelFactory create(
      ViewModelModule module, Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> loanNotificationsProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new ViewModelModule_ProvidePaymentConfirmationViewModelFactory(module, workerRepositoryProvider, loanNotificationsProvider, commonPreferencesProvider);
  }

  /**
   * Static, so callers holding resolved values can skip the providers. The module instance must be
   * given.
   */
  public static ViewModel providePaymentConfirmationViewModel(ViewModelModule instance,
      WorkerRepository workerRepository, LoanNotifications loanNotifications,
      CommonPreferences commonPreferences) {
    // Fails with NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentConfirmationViewModel(workerRepository, loanNotifications, commonPreferences));
  }
}
