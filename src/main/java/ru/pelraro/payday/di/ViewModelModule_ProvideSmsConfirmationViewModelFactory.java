/*
 * Builds the SMS-confirmation ViewModel on demand. The factory holds one module instance and one
 * provider per dependency, and each get() pulls a value from every provider and passes them to the
 * static provide method. That method calls the module and rejects a null result. Nothing is cached
 * here, so every get() returns whatever the module builds for that call.
 */
package ru.pelraro.payday.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.interactors.SendPushTokenInteractor;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;

public final class ViewModelModule_ProvideSmsConfirmationViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<SendPushTokenInteractor> sendPushTokenInteractorProvider;

  private final Provider<AnalyticManager> amProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * Only stores references. No provider is called until get(), so building the factory never
   * creates any dependency.
   */
  public ViewModelModule_ProvideSmsConfirmationViewModelFactory(ViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<SendPushTokenInteractor> sendPushTokenInteractorProvider,
      Provider<AnalyticManager> amProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.module = module;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.sendPushTokenInteractorProvider = sendPushTokenInteractorProvider;
    this.amProvider = amProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public ViewModel get() {
    // Providers are read in the module method's parameter order. Each provider decides whether its
    // get() returns a shared or a new object, so two calls here may or may not share dependencies.
    return provideSmsConfirmationViewModel(module, registrationRepositoryProvider.get(), preferencesProvider.get(), sendPushTokenInteractorProvider.get(), amProvider.get(), commonPreferencesProvider.get());
  }

  public static ViewModelModule_ProvideSmsConfirmationViewModelFactory create(
      ViewModelModule module,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<SendPushTokenInteractor> sendPushTokenInteractorProvider,
      Provider<AnalyticManager> amProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new ViewModelModule_ProvideSmsConfirmationViewModelFactory(module, registrationRepositoryProvider, preferencesProvider, sendPushTokenInteractorProvider, amProvider, commonPreferencesProvider);
  }

  public static ViewModel provideSmsConfirmationViewModel(ViewModelModule instance,
      RegistrationRepository registrationRepository, IPreferences preferences,
      SendPushTokenInteractor sendPushTokenInteractor, AnalyticManager am,
      CommonPreferences commonPreferences) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a missing ViewModel fails here rather than later where it is used. Callers that already hold
    // concrete dependencies can call this static method directly, without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.provideSmsConfirmationViewModel(registrationRepository, preferences, sendPushTokenInteractor, am, commonPreferences));
  }
}
