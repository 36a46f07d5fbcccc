/*
 * Turns a provider of AppComponent into a provider of LoginFeature. Each get() resolves the
 * component, passes it to FeaturesModule.INSTANCE.provideLoginFeature and returns the non-null
 * result.
 */
package ru.pelraro.payday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.feature.LoginFeature;

public final class FeaturesModule_ProvideLoginFeatureFactory implements Factory<LoginFeature> {
  private final Provider<AppComponent> appComponentProvider;

  public FeaturesModule_ProvideLoginFeatureFactory(Provider<AppComponent> appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public LoginFeature get() {
    // The component provider is resolved before the module call, so a failure there surfaces
    // before any LoginFeature is built.
    return provideLoginFeature(appComponentProvider.get());
  }

  public static FeaturesModule_ProvideLoginFeatureFactory create(
      Provider<AppComponent> appComponentProvider) {
    return new FeaturesModule_ProvideLoginFeatureFactory(appComponentProvider);
  }

  /**
   * Static entry point usable without a factory instance, enforcing the same non-null rule as
   * get().
   */
  public static LoginFeature provideLoginFeature(AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(FeaturesModule.INSTANCE.provideLoginFeature(appComponent));
  }
}
