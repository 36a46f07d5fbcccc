/*
 * Builds the home ViewModel from eight dependencies: HTTP error and loan notifications, two
 * preference bindings, registration and worker repositories, the push messages service and the
 * Application. The constructor and create() only store the providers. get() resolves each provider
 * once per call, in the order the module method takes them, and hands the values with the held
 * ViewModelModule to the static provideHomeViewModel. That method calls the module and turns a
 * null result into NullPointerException, so a component receives either a ViewModel or an
 * exception.
 */
package ru.pelraro.payday.di.home;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.firebase.PushMessagesService;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.testutils.HttpErrorsNotifications;
import ru.pelraro.payday.testutils.LoanNotifications;

/**
 * Supplies the home ViewModel through the module's provideHomeViewModel. Nothing is cached here:
 * the component wraps this factory in DoubleCheck.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelModule_ProvideHomeViewModelFactory implements Factory<ViewModel> {
  // The module instance whose provideHomeViewModel is called. It is passed in, not reached through
  // an INSTANCE field.
  private final ViewModelModule module;

  private final Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider;

  // IPreferences and CommonPreferences come through separate providers, so each resolves on its
  // own binding.
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<PushMessagesService> pushMessagesServiceProvider;

  // The Application is resolved per get() like the other dependencies.
  private final Provider<Application> appProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<LoanNotifications> loanNotificationsProvider;

  // Only assigns fields. No provider is called here, so a dependency that fails to build fails
  // later, inside get().
  public ViewModelModule_ProvideHomeViewModelFactory(ViewModelModule module,
      Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<PushMessagesService> pushMessagesServiceProvider, Provider<Application> appProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> loanNotificationsProvider) {
    this.module = module;
    this.httpErrorsNotificationsProvider = httpErrorsNotificationsProvider;
    this.preferencesProvider = preferencesProvider;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.pushMessagesServiceProvider = pushMessagesServiceProvider;
    this.appProvider = appProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.loanNotificationsProvider = loanNotificationsProvider;
  }

  @Override
  public ViewModel get() {
    // The argument order must match provideHomeViewModel's parameters. A throw from one provider
    // skips the providers after it, and nothing is built.
    return provideHomeViewModel(module, httpErrorsNotificationsProvider.get(), preferencesProvider.get(), registrationRepositoryProvider.get(), pushMessagesServiceProvider.get(), appProvider.get(), commonPreferencesProvider.get(), workerRepositoryProvider.get(), loanNotificationsProvider.get());
  }

  // Same as the constructor. Components use this entry point.
  public static ViewModelModule_ProvideHomeViewModelFactory create(ViewModelModule module,
      Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<PushMessagesService> pushMessagesServiceProvider, Provider<Application> appProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<LoanNotifications> loanNotificationsProvider) {
    return new ViewModelModule_ProvideHomeViewModelFactory(module, httpErrorsNotificationsProvider, preferencesProvider, registrationRepositoryProvider, pushMessagesServiceProvider, appProvider, commonPreferencesProvider, workerRepositoryProvider, loanNotificationsProvider);
  }

  // Static, so callers holding resolved values can skip the providers. The module instance must
  // still be supplied.
  public static ViewModel provideHomeViewModel(ViewModelModule instance,
      HttpErrorsNotifications httpErrorsNotifications, IPreferences preferences,
      RegistrationRepository registrationRepository, PushMessagesService pushMessagesService,
      Application app, CommonPreferences commonPreferences, WorkerRepository workerRepository,
      LoanNotifications loanNotifications) {
    // A null returned by the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideHomeViewModel(httpErrorsNotifications, preferences, registrationRepository, pushMessagesService, app, commonPreferences, workerRepository, loanNotifications));
  }
}
