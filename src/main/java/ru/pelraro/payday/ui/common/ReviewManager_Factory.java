/*
 * Builds ReviewManager objects from four providers: a Context, an Activity, the worker repository
 * and the common preferences. get() pulls one value from each provider and hands them to
 * newInstance, which calls the constructor. Each get() call therefore constructs a new
 * ReviewManager.
 */
package ru.pelraro.payday.ui.common;

import android.app.Activity;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.repositories.WorkerRepository;

public final class ReviewManager_Factory implements Factory<ReviewManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public ReviewManager_Factory(Provider<Context> contextProvider,
      Provider<Activity> activityProvider, Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public ReviewManager get() {
    // The providers are read in constructor-argument order, and a provider that throws stops
    // construction before the ReviewManager constructor runs.
    return newInstance(contextProvider.get(), activityProvider.get(), workerRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static ReviewManager_Factory create(Provider<Context> contextProvider,
      Provider<Activity> activityProvider, Provider<WorkerRepository> workerRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new ReviewManager_Factory(contextProvider, activityProvider, workerRepositoryProvider, commonPreferencesProvider);
  }

  /**
   * Static, so a caller that already holds the four values can build a ReviewManager without a
   * factory instance.
   */
  public static ReviewManager newInstance(Context context, Activity activity,
      WorkerRepository workerRepository, CommonPreferences commonPreferences) {
    return new ReviewManager(context, activity, workerRepository, commonPreferences);
  }
}
