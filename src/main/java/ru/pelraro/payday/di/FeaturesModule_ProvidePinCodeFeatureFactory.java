/*
 * Supplies PinCodeFeature instances by resolving an AppComponent and delegating construction to
 * FeaturesModule.INSTANCE, with a null check on what comes back.
 */
package ru.pelraro.payday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.feature.PinCodeFeature;

public final class FeaturesModule_ProvidePinCodeFeatureFactory implements Factory<PinCodeFeature> {
  private final Provider<AppComponent> appComponentProvider;

  public FeaturesModule_ProvidePinCodeFeatureFactory(Provider<AppComponent> appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public PinCodeFeature get() {
    // No instance is kept between calls, so whether repeated get() calls share a PinCodeFeature
    // depends on the provider and the module.
    return providePinCodeFeature(appComponentProvider.get());
  }

  public static FeaturesModule_ProvidePinCodeFeatureFactory create(
      Provider<AppComponent> appComponentProvider) {
    return new FeaturesModule_ProvidePinCodeFeatureFactory(appComponentProvider);
  }

  public static PinCodeFeature providePinCodeFeature(AppComponent appComponent) {
    // Throws NullPointerException rather than returning null when the module yields nothing.
    return Preconditions.checkNotNullFromProvides(FeaturesModule.INSTANCE.providePinCodeFeature(appComponent));
  }
}
