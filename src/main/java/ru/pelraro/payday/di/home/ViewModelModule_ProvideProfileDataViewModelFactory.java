/*
 * Supplies the profile-data ViewModel from five dependencies: a worker repository, common
 * preferences, a registration repository and two notification helpers. The factory holds the
 * module and one provider per dependency. Each get() resolves all five and forwards them, with the
 * module, to the static provideProfileDataViewModel, which calls the module method and refuses a
 * null result. Nothing is cached between calls.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.testutils.LoanNotifications;
import ru.pelraro.payday.utils.ProfileNotifications;

public final class ViewModelModule_ProvideProfileDataViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  /**
   * Holds the LoanNotifications provider under the shorter name notificationsProvider; its value
   * fills the notifications parameter of the module method.
   */
  private final Provider<LoanNotifications> notificationsProvider;

  private final Provider<ProfileNotifications> profileNotificationsProvider;

  public ViewModelModule_ProvideProfileDataViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<LoanNotifications> notificationsProvider,
      Provider<ProfileNotifications> profileNotificationsProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.notificationsProvider = notificationsProvider;
    this.profileNotificationsProvider = profileNotificationsProvider;
  }

  @Override
  public ViewModel get() {
    // Providers are read left to right in this order, which matches the parameter order of
    // provideProfileDataViewModel; since all five types differ, a mismatched order would not
    // compile.
    return provideProfileDataViewModel(module, workerRepositoryProvider.get(), commonPreferencesProvider.get(), registrationRepositoryProvider.get(), notificationsProvider.get(), profileNotificationsProvider.get());
  }

  /**
   * Returns a new factory built from the same arguments as the constructor, in the same order.
   */
  public static ViewModelModule_ProvideProfileDataViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<LoanNotifications> notificationsProvider,
      Provider<ProfileNotifications> profileNotificationsProvider) {
    return new ViewModelModule_ProvideProfileDataViewModelFactory(module, workerRepositoryProvider, commonPreferencesProvider, registrationRepositoryProvider, notificationsProvider, profileNotificationsProvider);
  }

  public static ViewModel provideProfileDataViewModel(ViewModelModule instance,
      WorkerRepository workerRepository, CommonPreferences commonPreferences,
      RegistrationRepository registrationRepository, LoanNotifications notifications,
      ProfileNotifications profileNotifications) {
    // Null from the module method triggers a NullPointerException; any other value is returned as
    // is.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileDataViewModel(workerRepository, commonPreferences, registrationRepository, notifications, profileNotifications));
  }
}
