/*
 * Provides RegistrationRepositoryImpl to Dagger, taking its IRestService from a provider at
 * request time and passing it to the repository constructor.
 */
package ru.pelraro.payday.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelraro.payday.api.IRestService;

public final class RegistrationRepositoryImpl_Factory implements Factory<RegistrationRepositoryImpl> {
  private final Provider<IRestService> restServiceProvider;

  public RegistrationRepositoryImpl_Factory(Provider<IRestService> restServiceProvider) {
    this.restServiceProvider = restServiceProvider;
  }

  @Override
  public RegistrationRepositoryImpl get() {
    // Every get() yields a new repository; whether the IRestService is shared between repositories
    // depends on the provider given to create().
    return newInstance(restServiceProvider.get());
  }

  public static RegistrationRepositoryImpl_Factory create(
      Provider<IRestService> restServiceProvider) {
    return new RegistrationRepositoryImpl_Factory(restServiceProvider);
  }

  public static RegistrationRepositoryImpl newInstance(IRestService restService) {
    return new RegistrationRepositoryImpl(restService);
  }
}
