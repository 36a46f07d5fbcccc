/*
 * Dagger factory for SessionInterceptor, which takes an IPreferences and a CommonPreferences. The
 * constructor, or create(), stores one provider for each. Every get() asks both providers for
 * their current values and builds a new interceptor through newInstance.
 */
package ru.pelraro.payday.api.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.IPreferences;

public final class SessionInterceptor_Factory implements Factory<SessionInterceptor> {
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public SessionInterceptor_Factory(Provider<IPreferences> preferencesProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public SessionInterceptor get() {
    // The IPreferences provider is read first and the CommonPreferences one second, which matches
    // the constructor's parameter order.
    return newInstance(preferencesProvider.get(), commonPreferencesProvider.get());
  }

  public static SessionInterceptor_Factory create(Provider<IPreferences> preferencesProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new SessionInterceptor_Factory(preferencesProvider, commonPreferencesProvider);
  }

  /**
   * Takes values that are already resolved, so the providers are skipped entirely.
   */
  public static SessionInterceptor newInstance(IPreferences preferences,
      CommonPreferences commonPreferences) {
    return new SessionInterceptor(preferences, commonPreferences);
  }
}
