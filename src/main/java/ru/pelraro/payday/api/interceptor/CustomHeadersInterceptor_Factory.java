/*
 * Dagger factory that builds a CustomHeadersInterceptor from an app version string. Each get()
 * reads the provider and passes the value to newInstance, so every call constructs a new
 * interceptor.
 */
package ru.pelraro.payday.api.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomHeadersInterceptor_Factory implements Factory<CustomHeadersInterceptor> {
  private final Provider<String> appVersionProvider;

  public CustomHeadersInterceptor_Factory(Provider<String> appVersionProvider) {
    this.appVersionProvider = appVersionProvider;
  }

  @Override
  public CustomHeadersInterceptor get() {
    return newInstance(appVersionProvider.get());
  }

  public static CustomHeadersInterceptor_Factory create(Provider<String> appVersionProvider) {
    return new CustomHeadersInterceptor_Factory(appVersionProvider);
  }

  public static CustomHeadersInterceptor newInstance(String appVersion) {
    return new CustomHeadersInterceptor(appVersion);
  }
}
