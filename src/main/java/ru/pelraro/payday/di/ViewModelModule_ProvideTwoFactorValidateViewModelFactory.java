/*
 * Produces the two-factor validation ViewModel. It takes the same seven dependency types as the
 * notification factory but calls the module's validate provide method. Its constructor stores
 * providers only. get() resolves all seven each time and passes them, in parameter order, to the
 * static method, which calls the module and throws NullPointerException if the module returns
 * null. Because nothing is memoized here, two get() calls lead to two module calls.
 */
package ru.pelraro.payday.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.interactors.GetWorkerInformationInteractor;
import ru.pelraro.payday.interactors.SendPushTokenInteractor;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;

public final class ViewModelModule_ProvideTwoFactorValidateViewModelFactory implements Factory<ViewModel> {
  /**
   * One module instance serves every get() call. The static provide method receives it as an
   * explicit argument instead of reading this field.
   */
  private final ViewModelModule module;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<GetWorkerInformationInteractor> getWorkerInformationInteractorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<PinPreferences> pinPreferencesProvider;

  private final Provider<SendPushTokenInteractor> sendPushTokenInteractorProvider;

  private final Provider<AnalyticManager> amProvider;

  /**
   * Assignment only. Providers are neither checked nor called here, so a null provider shows up as
   * a NullPointerException on the first get().
   */
  public ViewModelModule_ProvideTwoFactorValidateViewModelFactory(ViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<GetWorkerInformationInteractor> getWorkerInformationInteractorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<PinPreferences> pinPreferencesProvider,
      Provider<SendPushTokenInteractor> sendPushTokenInteractorProvider,
      Provider<AnalyticManager> amProvider) {
    this.module = module;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.getWorkerInformationInteractorProvider = getWorkerInformationInteractorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
    this.pinPreferencesProvider = pinPreferencesProvider;
    this.sendPushTokenInteractorProvider = sendPushTokenInteractorProvider;
    this.amProvider = amProvider;
  }

  @Override
  public ViewModel get() {
    // Dependencies are fetched lazily, when a ViewModel is requested, in a fixed order from the
    // registration repository to the analytics manager. A provider that throws stops the call
    // before later providers are read.
    return provideTwoFactorValidateViewModel(module, registrationRepositoryProvider.get(), getWorkerInformationInteractorProvider.get(), commonPreferencesProvider.get(), preferencesProvider.get(), pinPreferencesProvider.get(), sendPushTokenInteractorProvider.get(), amProvider.get());
  }

  public static ViewModelModule_ProvideTwoFactorValidateViewModelFactory create(
      ViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<GetWorkerInformationInteractor> getWorkerInformationInteractorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<PinPreferences> pinPreferencesProvider,
      Provider<SendPushTokenInteractor> sendPushTokenInteractorProvider,
      Provider<AnalyticManager> amProvider) {
    // Mirrors the constructor argument for argument, giving callers a static way to build the
    // factory.
    return new ViewModelModule_ProvideTwoFactorValidateViewModelFactory(module, registrationRepositoryProvider, getWorkerInformationInteractorProvider, commonPreferencesProvider, preferencesProvider, pinPreferencesProvider, sendPushTokenInteractorProvider, amProvider);
  }

  public static ViewModel provideTwoFactorValidateViewModel(ViewModelModule instance,
      RegistrationRepository registrationRepository,
      GetWorkerInformationInteractor getWorkerInformationInteractor,
      CommonPreferences commonPreferences, IPreferences preferences,
      PinPreferences pinPreferences, SendPushTokenInteractor sendPushTokenInteractor,
      AnalyticManager am) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException, so
    // callers of both get() and this static method never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideTwoFactorValidateViewModel(registrationRepository, getWorkerInformationInteractor, commonPreferences, preferences, pinPreferences, sendPushTokenInteractor, am));
  }
}
