/*
 * Builds the ViewModel that AppViewModelModule returns from provideTariffSelectorViewModel. The
 * constructor stores one module instance and six providers. On each get call, every provider is
 * resolved and the six values are passed, with the module, to the static
 * provideTariffSelectorViewModel. That method calls the instance method on the module and rejects
 * a null return. The result is typed only as the ViewModel base class.
 */
package ru.pelraro.payday.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.testutils.HttpErrorsNotifications;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppViewModelModule_ProvideTariffSelectorViewModelFactory implements Factory<ViewModel> {
  // The module is kept as an object, not reached through a static INSTANCE like the other modules
  // here, because provideTariffSelectorViewModel is called on this instance.
  private final AppViewModelModule module;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider;

  // A bare String provider; which string it yields is fixed by whatever binding the component
  // wires into this slot.
  private final Provider<String> appVersionProvider;

  public AppViewModelModule_ProvideTariffSelectorViewModelFactory(AppViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider,
      Provider<String> appVersionProvider) {
    this.module = module;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
    this.httpErrorsNotificationsProvider = httpErrorsNotificationsProvider;
    this.appVersionProvider = appVersionProvider;
  }

  @Override
  public ViewModel get() {
    // All six providers are called in parameter order on every get. A provider that throws stops
    // construction before the module method is reached.
    return provideTariffSelectorViewModel(module, registrationRepositoryProvider.get(), workerRepositoryProvider.get(), commonPreferencesProvider.get(), preferencesProvider.get(), httpErrorsNotificationsProvider.get(), appVersionProvider.get());
  }

  // Static entry point with the same arguments as the constructor, for callers that wire the
  // factory without using new directly.
  public static AppViewModelModule_ProvideTariffSelectorViewModelFactory create(
      AppViewModelModule module, Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider,
      Provider<String> appVersionProvider) {
    return new AppViewModelModule_ProvideTariffSelectorViewModelFactory(module, registrationRepositoryProvider, workerRepositoryProvider, commonPreferencesProvider, preferencesProvider, httpErrorsNotificationsProvider, appVersionProvider);
  }

  public static ViewModel provideTariffSelectorViewModel(AppViewModelModule instance,
      RegistrationRepository registrationRepository, WorkerRepository workerRepository,
      CommonPreferences commonPreferences, IPreferences preferences,
      HttpErrorsNotifications httpErrorsNotifications, String appVersion) {
    // The module receives already-resolved values, not providers, so it cannot defer or repeat
    // dependency lookups itself.
    return Preconditions.checkNotNullFromProvides(instance.provideTariffSelectorViewModel(registrationRepository, workerRepository, commonPreferences, preferences, httpErrorsNotifications, appVersion));
  }
}
