/*
 * Builds a HomeFeature each time get() is called by fetching the AppComponent from its provider
 * and delegating to FeaturesModule.INSTANCE. create() and the constructor are interchangeable ways
 * to wire it.
 */
package ru.pelraro.payday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.feature.HomeFeature;

public final class FeaturesModule_ProvideHomeFeatureFactory implements Factory<HomeFeature> {
  /**
   * Nothing is cached here, so any reuse of the component comes from this provider, not from this
   * factory.
   */
  private final Provider<AppComponent> appComponentProvider;

  public FeaturesModule_ProvideHomeFeatureFactory(Provider<AppComponent> appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public HomeFeature get() {
    return provideHomeFeature(appComponentProvider.get());
  }

  public static FeaturesModule_ProvideHomeFeatureFactory create(
      Provider<AppComponent> appComponentProvider) {
    return new FeaturesModule_ProvideHomeFeatureFactory(appComponentProvider);
  }

  public static HomeFeature provideHomeFeature(AppComponent appComponent) {
    // A null from the module becomes a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(FeaturesModule.INSTANCE.provideHomeFeature(appComponent));
  }
}
