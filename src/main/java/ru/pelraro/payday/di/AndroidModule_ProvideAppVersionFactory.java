/*
 * Produces the app version string by taking a Context from its provider and handing it to the
 * AndroidModule singleton. The result must be non-null.
 */
package ru.pelraro.payday.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidModule_ProvideAppVersionFactory implements Factory<String> {
  private final Provider<Context> ctxProvider;

  public AndroidModule_ProvideAppVersionFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public String get() {
    // The Context is resolved on each call, and so is the version string, because no value is
    // stored between calls.
    return provideAppVersion(ctxProvider.get());
  }

  public static AndroidModule_ProvideAppVersionFactory create(Provider<Context> ctxProvider) {
    return new AndroidModule_ProvideAppVersionFactory(ctxProvider);
  }

  public static String provideAppVersion(Context ctx) {
    // A null from AndroidModule.provideAppVersion becomes a NullPointerException here rather than
    // an injected null string.
    return Preconditions.checkNotNullFromProvides(AndroidModule.INSTANCE.provideAppVersion(ctx));
  }
}
