/*
 * Wraps a Gson in a Retrofit GsonConverterFactory by calling RestApiModule.INSTANCE, the Kotlin
 * object itself, so only gsonProvider is stored. create() merely keeps that provider. Each get()
 * fetches a Gson and builds through the static method.
 */
package ru.pelraro.payday.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RestApiModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final Provider<Gson> gsonProvider;

  public RestApiModule_ProvideGsonConverterFactoryFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory(gsonProvider.get());
  }

  public static RestApiModule_ProvideGsonConverterFactoryFactory create(
      Provider<Gson> gsonProvider) {
    return new RestApiModule_ProvideGsonConverterFactoryFactory(gsonProvider);
  }

  public static GsonConverterFactory provideGsonConverterFactory(Gson gson) {
    // If the module returns null, this throws NullPointerException rather than handing a null
    // converter factory onward.
    return Preconditions.checkNotNullFromProvides(RestApiModule.INSTANCE.provideGsonConverterFactory(gson));
  }
}
