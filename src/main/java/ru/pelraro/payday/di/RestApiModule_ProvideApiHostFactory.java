/*
 * Yields a host String by reading an IPreferences from its provider and passing it to
 * RestApiModule.INSTANCE.provideApiHost, refusing a null result.
 */
package ru.pelraro.payday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.IPreferences;

public final class RestApiModule_ProvideApiHostFactory implements Factory<String> {
  private final Provider<IPreferences> preferencesProvider;

  public RestApiModule_ProvideApiHostFactory(Provider<IPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public String get() {
    // Each get() calls the module again with freshly provided preferences, so nothing in this
    // class pins the host to its first value.
    return provideApiHost(preferencesProvider.get());
  }

  public static RestApiModule_ProvideApiHostFactory create(
      Provider<IPreferences> preferencesProvider) {
    return new RestApiModule_ProvideApiHostFactory(preferencesProvider);
  }

  public static String provideApiHost(IPreferences preferences) {
    // A null host ends in NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RestApiModule.INSTANCE.provideApiHost(preferences));
  }
}
