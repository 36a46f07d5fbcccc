/*
 * Supplies the profile ViewModel from a worker repository, common preferences, a registration
 * repository and profile notifications. The module and four providers are stored at construction.
 * Each get() resolves every provider and forwards the values to the static
 * provideProfileViewModel, which delegates to the module method and fails with a
 * NullPointerException if that method returns null. Unlike the profile-data factory, this one
 * takes no LoanNotifications.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.utils.ProfileNotifications;

public final class ViewModelModule_ProvideProfileViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<ProfileNotifications> profileNotificationsProvider;

  /**
   * Only assigns fields; none of the providers is called yet.
   */
  public ViewModelModule_ProvideProfileViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<ProfileNotifications> profileNotificationsProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.profileNotificationsProvider = profileNotificationsProvider;
  }

  @Override
  public ViewModel get() {
    // Resolves all four dependencies on every call, in constructor order, so each call sees
    // whatever the providers return at that moment.
    return provideProfileViewModel(module, workerRepositoryProvider.get(), commonPreferencesProvider.get(), registrationRepositoryProvider.get(), profileNotificationsProvider.get());
  }

  public static ViewModelModule_ProvideProfileViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<ProfileNotifications> profileNotificationsProvider) {
    return new ViewModelModule_ProvideProfileViewModelFactory(module, workerRepositoryProvider, commonPreferencesProvider, registrationRepositoryProvider, profileNotificationsProvider);
  }

  public static ViewModel provideProfileViewModel(ViewModelModule instance,
      WorkerRepository workerRepository, CommonPreferences commonPreferences,
      RegistrationRepository registrationRepository,
      ProfileNotifications profileNotifications) {
    // Returns the module's ViewModel unchanged when it is non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileViewModel(workerRepository, commonPreferences, registrationRepository, profileNotifications));
  }
}
