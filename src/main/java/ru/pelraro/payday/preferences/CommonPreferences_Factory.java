/*
 * Builds CommonPreferences objects for Dagger by pulling an IPreferences from the held provider on
 * every get() call and passing it to the constructor.
 */
package ru.pelraro.payday.preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonPreferences_Factory implements Factory<CommonPreferences> {
  private final Provider<IPreferences> preferencesProvider;

  public CommonPreferences_Factory(Provider<IPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CommonPreferences get() {
    // Each call asks the provider again and constructs a fresh CommonPreferences, so this factory
    // caches nothing.
    return newInstance(preferencesProvider.get());
  }

  public static CommonPreferences_Factory create(Provider<IPreferences> preferencesProvider) {
    return new CommonPreferences_Factory(preferencesProvider);
  }

  public static CommonPreferences newInstance(IPreferences preferences) {
    return new CommonPreferences(preferences);
  }
}
