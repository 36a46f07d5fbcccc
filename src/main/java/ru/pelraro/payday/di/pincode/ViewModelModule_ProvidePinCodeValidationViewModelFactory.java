/*
 * Creates the PIN-validation view model by forwarding six dependencies to the module's provider
 * method. It takes three preference objects of distinct types: PinPreferences, the IPreferences
 * interface and CommonPreferences. DaggerPinCodeComponent builds the first and last from
 * appComponent.preferences() and passes that value itself as the second. get() resolves all six
 * providers on every call, while the static method serves callers that already have the values.
 */
package ru.pelraro.payday.di.pincode;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.testutils.HttpErrorsNotifications;
import ru.pelraro.payday.ui.pin.utils.BiometricHelper;

public final class ViewModelModule_ProvidePinCodeValidationViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<PinPreferences> pinPreferencesProvider;

  private final Provider<BiometricHelper> biometricHelperProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * Each field holds a Provider rather than a value, so every get() fetches the values again from
   * its provider.
   */
  public ViewModelModule_ProvidePinCodeValidationViewModelFactory(ViewModelModule module,
      Provider<PinPreferences> pinPreferencesProvider,
      Provider<BiometricHelper> biometricHelperProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.module = module;
    this.pinPreferencesProvider = pinPreferencesProvider;
    this.biometricHelperProvider = biometricHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.httpErrorsNotificationsProvider = httpErrorsNotificationsProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public ViewModel get() {
    // Providers are read in parameter order; if one throws, the ones after it are not read and the
    // module is never called.
    return providePinCodeValidationViewModel(module, pinPreferencesProvider.get(), biometricHelperProvider.get(), preferencesProvider.get(), httpErrorsNotificationsProvider.get(), workerRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  /**
   * Only wraps the constructor; the providers are stored unchecked and unresolved until get().
   */
  public static ViewModelModule_ProvidePinCodeValidationViewModelFactory create(ViewModelModule module,
      Provider<PinPreferences> pinPreferencesProvider,
      Provider<BiometricHelper> biometricHelperProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new ViewModelModule_ProvidePinCodeValidationViewModelFactory(module, pinPreferencesProvider, biometricHelperProvider, preferencesProvider, httpErrorsNotificationsProvider, workerRepositoryProvider, commonPreferencesProvider);
  }

  public static ViewModel providePinCodeValidationViewModel(ViewModelModule instance,
      PinPreferences pinPreferences, BiometricHelper biometricHelper, IPreferences preferences,
      HttpErrorsNotifications httpErrorsNotifications, WorkerRepository workerRepository,
      CommonPreferences commonPreferences) {
    // The module result goes through checkNotNullFromProvides, which throws a NullPointerException
    // instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.providePinCodeValidationViewModel(pinPreferences, biometricHelper, preferences, httpErrorsNotifications, workerRepository, commonPreferences));
  }
}
