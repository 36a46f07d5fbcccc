/*
 * Creates Preferences for Dagger from an Android SharedPreferences obtained through the held
 * provider; get() resolves the provider and delegates to newInstance, which calls the constructor.
 */
package ru.pelraro.payday.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Preferences_Factory implements Factory<Preferences> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public Preferences_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Preferences get() {
    // The provider is resolved here rather than in the factory's constructor, so the
    // SharedPreferences is fetched only when a Preferences is requested.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static Preferences_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new Preferences_Factory(sharedPreferencesProvider);
  }

  public static Preferences newInstance(SharedPreferences sharedPreferences) {
    return new Preferences(sharedPreferences);
  }
}
