/*
 * Supplies PinPreferences to Dagger by resolving an IPreferences from the stored provider and
 * handing it to the PinPreferences constructor.
 */
package ru.pelraro.payday.preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinPreferences_Factory implements Factory<PinPreferences> {
  private final Provider<IPreferences> preferencesProvider;

  public PinPreferences_Factory(Provider<IPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PinPreferences get() {
    return newInstance(preferencesProvider.get());
  }

  public static PinPreferences_Factory create(Provider<IPreferences> preferencesProvider) {
    return new PinPreferences_Factory(preferencesProvider);
  }

  /**
   * Static entry point that bypasses the provider, so callers can build a PinPreferences from an
   * IPreferences they already hold.
   */
  public static PinPreferences newInstance(IPreferences preferences) {
    return new PinPreferences(preferences);
  }
}
