/*
 * Derives a base URL String from a host String. get() reads the host provider and passes its value
 * to RestApiModule.INSTANCE.provideBaseUrl.
 */
package ru.pelraro.payday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestApiModule_ProvideBaseUrlFactory implements Factory<String> {
  /**
   * Any Provider<String> fits here, and this class does not check which string source it was
   * given.
   */
  private final Provider<String> hostProvider;

  public RestApiModule_ProvideBaseUrlFactory(Provider<String> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public String get() {
    return provideBaseUrl(hostProvider.get());
  }

  public static RestApiModule_ProvideBaseUrlFactory create(Provider<String> hostProvider) {
    return new RestApiModule_ProvideBaseUrlFactory(hostProvider);
  }

  public static String provideBaseUrl(String host) {
    // A null URL is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RestApiModule.INSTANCE.provideBaseUrl(host));
  }
}
