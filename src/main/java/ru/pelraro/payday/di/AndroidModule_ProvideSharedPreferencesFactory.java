/*
 * Supplies SharedPreferences from the Kotlin object AndroidModule, reached through its INSTANCE
 * field, so no module instance is held. get() takes a Context from ctxProvider and calls the
 * static provideSharedPreferences on every call. Nothing is kept between calls.
 */
package ru.pelraro.payday.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> ctxProvider;

  public AndroidModule_ProvideSharedPreferencesFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(ctxProvider.get());
  }

  public static AndroidModule_ProvideSharedPreferencesFactory create(
      Provider<Context> ctxProvider) {
    return new AndroidModule_ProvideSharedPreferencesFactory(ctxProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context ctx) {
    // A null result from the module throws NullPointerException here and never reaches the caller.
    return Preconditions.checkNotNullFromProvides(AndroidModule.INSTANCE.provideSharedPreferences(ctx));
  }
}
