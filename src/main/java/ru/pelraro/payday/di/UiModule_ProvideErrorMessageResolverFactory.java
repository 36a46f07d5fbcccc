/*
 * Produces an ErrorMessageResolver from a Context and a Gson, both resolved from providers when
 * get() runs. Construction is delegated to UiModule.INSTANCE.provideErrorMessageResolver.
 */
package ru.pelraro.payday.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.util.ErrorMessageResolver;

public final class UiModule_ProvideErrorMessageResolverFactory implements Factory<ErrorMessageResolver> {
  private final Provider<Context> contextProvider;

  /**
   * Gson comes through its own provider, so that binding decides which Gson the resolver receives.
   */
  private final Provider<Gson> gsonProvider;

  public UiModule_ProvideErrorMessageResolverFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ErrorMessageResolver get() {
    // Context is fetched before Gson because Java evaluates arguments left to right.
    return provideErrorMessageResolver(contextProvider.get(), gsonProvider.get());
  }

  public static UiModule_ProvideErrorMessageResolverFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new UiModule_ProvideErrorMessageResolverFactory(contextProvider, gsonProvider);
  }

  public static ErrorMessageResolver provideErrorMessageResolver(Context context, Gson gson) {
    // A null resolver is converted into a NullPointerException before returning.
    return Preconditions.checkNotNullFromProvides(UiModule.INSTANCE.provideErrorMessageResolver(context, gson));
  }
}
