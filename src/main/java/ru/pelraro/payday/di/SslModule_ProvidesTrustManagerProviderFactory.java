/*
 * Supplies an AlwaysTrustSslManagerProvider built by SslModule.INSTANCE from a Context obtained on
 * each get().
 */
package ru.pelraro.payday.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelraro.payday.ssl.AlwaysTrustSslManagerProvider;

public final class SslModule_ProvidesTrustManagerProviderFactory implements Factory<AlwaysTrustSslManagerProvider> {
  private final Provider<Context> contextProvider;

  public SslModule_ProvidesTrustManagerProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AlwaysTrustSslManagerProvider get() {
    // The Context is resolved on each call, and no instance is kept here.
    return providesTrustManagerProvider(contextProvider.get());
  }

  public static SslModule_ProvidesTrustManagerProviderFactory create(
      Provider<Context> contextProvider) {
    return new SslModule_ProvidesTrustManagerProviderFactory(contextProvider);
  }

  public static AlwaysTrustSslManagerProvider providesTrustManagerProvider(Context context) {
    // Unlike the other factories in this package, this one returns the result without a null
    // check, so a null from the module reaches the caller as is.
    return SslModule.INSTANCE.providesTrustManagerProvider(context);
  }
}
