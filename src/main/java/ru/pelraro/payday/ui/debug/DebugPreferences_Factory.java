/*
 * Creates a DebugPreferences around an IPreferences taken from the stored provider. Each get()
 * reads that provider and constructs a new DebugPreferences. The static newInstance does the same
 * from a value the caller already holds.
 */
package ru.pelraro.payday.ui.debug;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.IPreferences;

public final class DebugPreferences_Factory implements Factory<DebugPreferences> {
  private final Provider<IPreferences> preferencesProvider;

  public DebugPreferences_Factory(Provider<IPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DebugPreferences get() {
    return newInstance(preferencesProvider.get());
  }

  public static DebugPreferences_Factory create(Provider<IPreferences> preferencesProvider) {
    return new DebugPreferences_Factory(preferencesProvider);
  }

  public static DebugPreferences newInstance(IPreferences preferences) {
    return new DebugPreferences(preferences);
  }
}
