/*
 * Builds the payment-flow ViewModel on demand for Dagger's object graph by combining a
 * ViewModelModule instance with eight dependency providers. The constructor or the static create
 * method stores the module and the providers once. Each get() then pulls a current value from
 * every provider and hands them, with the module, to the static providePaymentFlowViewModel
 * helper. That helper calls the module's own method and rejects a null result, so a module that
 * returns null fails here rather than later in the UI. No result is cached, so repeated get()
 * calls reach the module each time.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.firebase.PushMessagesService;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.testutils.LoanNotifications;
import ru.pelraro.payday.ui.debug.DebugPreferences;
import ru.pelraro.payday.util.IResourceResolver;
import ru.pelraro.payday.utils.ProfileNotifications;

public final class ViewModelModule_ProvidePaymentFlowViewModelFactory implements Factory<ViewModel> {
  /**
   * Module instance that does the actual construction; it is held because
   * providePaymentFlowViewModel is called on this instance rather than statically.
   */
  private final ViewModelModule module;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<LoanNotifications> loanNotificationsProvider;

  private final Provider<ProfileNotifications> profileNotificationsProvider;

  private final Provider<DebugPreferences> debugPreferencesProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PushMessagesService> pushMessagesServiceProvider;

  private final Provider<IResourceResolver> resourceResolverProvider;

  /**
   * Only stores references; no provider is called here, so no dependency is resolved until get()
   * runs.
   */
  public ViewModelModule_ProvidePaymentFlowViewModelFactory(ViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> loanNotificationsProvider,
      Provider<ProfileNotifications> profileNotificationsProvider,
      Provider<DebugPreferences> debugPreferencesProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PushMessagesService> pushMessagesServiceProvider,
      Provider<IResourceResolver> resourceResolverProvider) {
    this.module = module;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.loanNotificationsProvider = loanNotificationsProvider;
    this.profileNotificationsProvider = profileNotificationsProvider;
    this.debugPreferencesProvider = debugPreferencesProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.pushMessagesServiceProvider = pushMessagesServiceProvider;
    this.resourceResolverProvider = resourceResolverProvider;
  }

  @Override
  public ViewModel get() {
    // Java evaluates arguments left to right, so providers are queried in this fixed order,
    // registration repository first and resource resolver last; the loan notifications and debug
    // preferences values arrive in the module parameters named notifications and preferences.
    return providePaymentFlowViewModel(module, registrationRepositoryProvider.get(), workerRepositoryProvider.get(), loanNotificationsProvider.get(), profileNotificationsProvider.get(), debugPreferencesProvider.get(), commonPreferencesProvider.get(), pushMessagesServiceProvider.get(), resourceResolverProvider.get());
  }

  /**
   * Static entry point that returns a new factory wired to the same module and providers, in the
   * constructor's parameter order; it adds no checks of its own.
   */
  public static ViewModelModule_ProvidePaymentFlowViewModelFactory create(ViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> loanNotificationsProvider,
      Provider<ProfileNotifications> profileNotificationsProvider,
      Provider<DebugPreferences> debugPreferencesProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PushMessagesService> pushMessagesServiceProvider,
      Provider<IResourceResolver> resourceResolverProvider) {
    return new ViewModelModule_ProvidePaymentFlowViewModelFactory(module, registrationRepositoryProvider, workerRepositoryProvider, loanNotificationsProvider, profileNotificationsProvider, debugPreferencesProvider, commonPreferencesProvider, pushMessagesServiceProvider, resourceResolverProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the ViewModel without providers;
   * Preconditions.checkNotNullFromProvides throws a NullPointerException when the module method
   * returns null and otherwise returns the value unchanged.
   */
  public static ViewModel providePaymentFlowViewModel(ViewModelModule instance,
      RegistrationRepository registrationRepository, WorkerRepository workerRepository,
      LoanNotifications notifications, ProfileNotifications profileNotifications,
      DebugPreferences preferences, CommonPreferences commonPreferences,
      PushMessagesService pushMessagesService, IResourceResolver resourceResolver) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentFlowViewModel(registrationRepository, workerRepository, notifications, profileNotifications, preferences, commonPreferences, pushMessagesService, resourceResolver));
  }
}
