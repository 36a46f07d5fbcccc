/*
 * Builds the company-worker switch ViewModel from an AnalyticManager, registration and worker
 * repositories, two preference bindings and ProfileNotifications. The constructor and create()
 * only store the providers. get() resolves all six in the module method's parameter order and
 * passes them with the held ViewModelModule to the static provideMultiCwViewModel. That method
 * calls the module method and converts a null result into NullPointerException. No value is kept
 * between calls, so repeated get() calls build separate ViewModels unless the caller caches them.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.utils.ProfileNotifications;

/**
 * Supplies the company-worker switch ViewModel. The preferences come both typed
 * (CommonPreferences) and raw (IPreferences), as two separate bindings.
 */
public final class ViewModelModule_ProvideMultiCwViewModelFactory implements Factory<ViewModel> {
  /**
   * The module instance used for the call. It is passed in, not reached through an INSTANCE field.
   */
  private final ViewModelModule module;

  /**
   * Supplies the AnalyticManager passed as the first dependency argument.
   */
  private final Provider<AnalyticManager> amProvider;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * Resolved separately from commonPreferencesProvider, so the two preference objects may come
   * from different bindings.
   */
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<ProfileNotifications> profileNotificationsProvider;

  /**
   * Assigns fields only. A broken dependency surfaces later, in get(), not here.
   */
  public ViewModelModule_ProvideMultiCwViewModelFactory(ViewModelModule module,
      Provider<AnalyticManager> amProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<ProfileNotifications> profileNotificationsProvider) {
    this.module = module;
    this.amProvider = amProvider;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
    this.profileNotificationsProvider = profileNotificationsProvider;
  }

  @Override
  public ViewModel get() {
    // The providers are called left to right. If one throws, the ones after it are skipped and no
    // ViewModel is built.
    return provideMultiCwViewModel(module, amProvider.get(), registrationRepositoryProvider.get(), workerRepositoryProvider.get(), commonPreferencesProvider.get(), preferencesProvider.get(), profileNotificationsProvider.get());
  }

  /**
   * Same effect as the constructor. This is the entry point components use.
   */
  public static ViewModelModule_ProvideMultiCwViewModelFactory create(ViewModelModule module,
      Provider<AnalyticManager> amProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<ProfileNotifications> profileNotificationsProvider) {
    return new ViewModelModule_ProvideMultiCwViewModelFactory(module, amProvider, registrationRepositoryProvider, workerRepositoryProvider, commonPreferencesProvider, preferencesProvider, profileNotificationsProvider);
  }

  /**
   * Static, so already resolved values can be passed directly. The module instance is still
   * required.
   */
  public static ViewModel provideMultiCwViewModel(ViewModelModule instance,
      AnalyticManager am,
      RegistrationRepository registrationRepository,
      WorkerRepository workerRepository,
      CommonPreferences commonPreferences,
      IPreferences preferences,
      ProfileNotifications profileNotifications) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMultiCwViewModel(am, registrationRepository, workerRepository, commonPreferences, preferences, profileNotifications));
  }
}
