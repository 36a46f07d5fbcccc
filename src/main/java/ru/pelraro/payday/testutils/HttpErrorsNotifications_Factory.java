/*
 * Hands out HttpErrorsNotifications through a single shared factory; the factory has no fields,
 * and each get() builds a new notifications object.
 */
package ru.pelraro.payday.testutils;

import dagger.internal.Factory;

public final class HttpErrorsNotifications_Factory implements Factory<HttpErrorsNotifications> {
  @Override
  public HttpErrorsNotifications get() {
    return newInstance();
  }

  public static HttpErrorsNotifications_Factory create() {
    // Returns the holder's instance instead of allocating a new factory on each call.
    return InstanceHolder.INSTANCE;
  }

  public static HttpErrorsNotifications newInstance() {
    return new HttpErrorsNotifications();
  }

  private static final class InstanceHolder {
    private static final HttpErrorsNotifications_Factory INSTANCE = new HttpErrorsNotifications_Factory();
  }
}
