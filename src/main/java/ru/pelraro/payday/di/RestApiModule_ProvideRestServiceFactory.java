/*
 * Turns a Retrofit instance into an IRestService by resolving the Retrofit provider on each get()
 * and delegating to RestApiModule.INSTANCE.provideRestService.
 */
package ru.pelraro.payday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.pelraro.payday.api.IRestService;

public final class RestApiModule_ProvideRestServiceFactory implements Factory<IRestService> {
  private final Provider<Retrofit> retrofitProvider;

  public RestApiModule_ProvideRestServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IRestService get() {
    // The Retrofit is taken from the provider at call time, so this factory holds no Retrofit of
    // its own.
    return provideRestService(retrofitProvider.get());
  }

  public static RestApiModule_ProvideRestServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RestApiModule_ProvideRestServiceFactory(retrofitProvider);
  }

  public static IRestService provideRestService(Retrofit retrofit) {
    // Null service results are rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(RestApiModule.INSTANCE.provideRestService(retrofit));
  }
}
