/*
 * Creates NotificationManager instances from a Context and CommonPreferences supplied by
 * providers. get resolves both and delegates to newInstance, which calls the constructor directly.
 */
package ru.pelraro.payday.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;

public final class NotificationManager_Factory implements Factory<NotificationManager> {
  private final Provider<Context> ctxProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public NotificationManager_Factory(Provider<Context> ctxProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.ctxProvider = ctxProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public NotificationManager get() {
    // The Context and preferences are fetched fresh on each call, in constructor argument order,
    // and no result is cached here.
    return newInstance(ctxProvider.get(), commonPreferencesProvider.get());
  }

  public static NotificationManager_Factory create(Provider<Context> ctxProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new NotificationManager_Factory(ctxProvider, commonPreferencesProvider);
  }

  /**
   * newInstance lets callers that already hold both objects build a manager without going through
   * any providers.
   */
  public static NotificationManager newInstance(Context ctx,
      CommonPreferences commonPreferences) {
    return new NotificationManager(ctx, commonPreferences);
  }
}
