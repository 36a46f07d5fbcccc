/*
 * Fills four fields of CustomFirebaseMessagingService: CommonPreferences, IPreferences,
 * WorkerRepository and PushMessagesService. injectMembers resolves each Provider once per call and
 * assigns the values in that order through static setters. Those setters write the fields directly
 * from another class, so the fields cannot be private and must be visible within this package.
 */
package ru.pelraro.payday.firebase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.repositories.WorkerRepository;

public final class CustomFirebaseMessagingService_MembersInjector implements MembersInjector<CustomFirebaseMessagingService> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<PushMessagesService> pushMessagesServiceProvider;

  public CustomFirebaseMessagingService_MembersInjector(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<PushMessagesService> pushMessagesServiceProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.pushMessagesServiceProvider = pushMessagesServiceProvider;
  }

  /**
   * Same as the constructor, but returns the MembersInjector interface, so callers need not name
   * this class.
   */
  public static MembersInjector<CustomFirebaseMessagingService> create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<PushMessagesService> pushMessagesServiceProvider) {
    return new CustomFirebaseMessagingService_MembersInjector(commonPreferencesProvider, preferencesProvider, workerRepositoryProvider, pushMessagesServiceProvider);
  }

  /**
   * A second call on the same service replaces all four fields with values freshly taken from the
   * providers. If a provider throws, the fields after it keep their old values, while earlier ones
   * already hold the new ones.
   */
  @Override
  public void injectMembers(CustomFirebaseMessagingService instance) {
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectWorkerRepository(instance, workerRepositoryProvider.get());
    injectPushMessagesService(instance, pushMessagesServiceProvider.get());
  }

  /**
   * The static setters let a caller that holds a value set one field at a time without Providers;
   * they store the argument as given, including null.
   */
  public static void injectCommonPreferences(CustomFirebaseMessagingService instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  public static void injectPreferences(CustomFirebaseMessagingService instance,
      IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectWorkerRepository(CustomFirebaseMessagingService instance,
      WorkerRepository workerRepository) {
    instance.workerRepository = workerRepository;
  }

  public static void injectPushMessagesService(CustomFirebaseMessagingService instance,
      PushMessagesService pushMessagesService) {
    instance.pushMessagesService = pushMessagesService;
  }
}
