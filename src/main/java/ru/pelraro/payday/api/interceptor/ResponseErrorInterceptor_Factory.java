/*
 * Dagger factory for ResponseErrorInterceptor, which needs an HttpErrorsNotifications and a Gson.
 * create() wraps the two providers. On each call, get() resolves both in that order and returns a
 * fresh interceptor through newInstance.
 */
package ru.pelraro.payday.api.interceptor;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelraro.payday.testutils.HttpErrorsNotifications;

public final class ResponseErrorInterceptor_Factory implements Factory<ResponseErrorInterceptor> {
  private final Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider;

  private final Provider<Gson> gsonProvider;

  public ResponseErrorInterceptor_Factory(
      Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider, Provider<Gson> gsonProvider) {
    this.httpErrorsNotificationsProvider = httpErrorsNotificationsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ResponseErrorInterceptor get() {
    // Both providers are read before construction, so if either one throws, no interceptor is
    // built.
    return newInstance(httpErrorsNotificationsProvider.get(), gsonProvider.get());
  }

  public static ResponseErrorInterceptor_Factory create(
      Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider, Provider<Gson> gsonProvider) {
    return new ResponseErrorInterceptor_Factory(httpErrorsNotificationsProvider, gsonProvider);
  }

  /**
   * Builds the interceptor from values that are already resolved, without touching any provider.
   */
  public static ResponseErrorInterceptor newInstance(
      HttpErrorsNotifications httpErrorsNotifications, Gson gson) {
    return new ResponseErrorInterceptor(httpErrorsNotifications, gson);
  }
}
