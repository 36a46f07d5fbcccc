/*
 * Builds a Retrofit from a Gson converter factory, a base URL string and an OkHttpClient. All
 * three are pulled from providers on each get() and handed to
 * RestApiModule.INSTANCE.provideRetrofit, and the result must be non-null.
 */
package ru.pelraro.payday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RestApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Typed only as String, so the binding supplied here decides which string becomes the base URL.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestApiModule_ProvideRetrofitFactory(
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Providers run in argument order on every call: converter factory, base URL, then HTTP
    // client.
    return provideRetrofit(gsonConverterFactoryProvider.get(), baseUrlProvider.get(), okHttpClientProvider.get());
  }

  public static RestApiModule_ProvideRetrofitFactory create(
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new RestApiModule_ProvideRetrofitFactory(gsonConverterFactoryProvider, baseUrlProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(GsonConverterFactory gsonConverterFactory, String baseUrl,
      OkHttpClient okHttpClient) {
    // Throws NullPointerException if the module returns null. Other exceptions from the module
    // pass through unchanged, since nothing here catches them.
    return Preconditions.checkNotNullFromProvides(RestApiModule.INSTANCE.provideRetrofit(gsonConverterFactory, baseUrl, okHttpClient));
  }
}
