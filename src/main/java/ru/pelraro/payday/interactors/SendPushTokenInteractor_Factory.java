/*
 * Supplies SendPushTokenInteractor instances by taking a WorkerRepository and CommonPreferences
 * from two providers and handing them, in that order, to the interactor's constructor through
 * newInstance.
 */
package ru.pelraro.payday.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.repositories.WorkerRepository;

public final class SendPushTokenInteractor_Factory implements Factory<SendPushTokenInteractor> {
  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public SendPushTokenInteractor_Factory(Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public SendPushTokenInteractor get() {
    // Providers are read on every get, so this factory returns a new interactor per call. Any
    // reuse comes only from scoping set outside this class.
    return newInstance(workerRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static SendPushTokenInteractor_Factory create(
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    // create only wraps the providers and calls none of them, so no dependency is built until get
    // runs.
    return new SendPushTokenInteractor_Factory(workerRepositoryProvider, commonPreferencesProvider);
  }

  public static SendPushTokenInteractor newInstance(WorkerRepository workerRepository,
      CommonPreferences commonPreferences) {
    return new SendPushTokenInteractor(workerRepository, commonPreferences);
  }
}
