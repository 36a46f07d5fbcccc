/*
 * Builds PushMessagesService instances from a Gson and a CommonPreferences. get() resolves both
 * providers and calls newInstance, so each call makes a new service; newInstance serves callers
 * that already hold the two values.
 */
package ru.pelraro.payday.firebase;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;

public final class PushMessagesService_Factory implements Factory<PushMessagesService> {
  private final Provider<Gson> gsonProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public PushMessagesService_Factory(Provider<Gson> gsonProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public PushMessagesService get() {
    return newInstance(gsonProvider.get(), commonPreferencesProvider.get());
  }

  public static PushMessagesService_Factory create(Provider<Gson> gsonProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new PushMessagesService_Factory(gsonProvider, commonPreferencesProvider);
  }

  /**
   * Neither argument is null-checked; both go straight to the PushMessagesService constructor.
   */
  public static PushMessagesService newInstance(Gson gson,
      CommonPreferences commonPreferences) {
    return new PushMessagesService(gson, commonPreferences);
  }
}
