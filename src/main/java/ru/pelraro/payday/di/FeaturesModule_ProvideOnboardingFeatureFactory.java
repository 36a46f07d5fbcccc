/*
 * Produces an OnboardingFeature from an AppComponent through the shared FeaturesModule instance.
 * get() and the static provideOnboardingFeature run the same path, except that get() first
 * resolves the component from the stored provider.
 */
package ru.pelraro.payday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.feature.OnboardingFeature;

public final class FeaturesModule_ProvideOnboardingFeatureFactory implements Factory<OnboardingFeature> {
  /**
   * Holds only the provider, so each get() call asks it again for the component.
   */
  private final Provider<AppComponent> appComponentProvider;

  public FeaturesModule_ProvideOnboardingFeatureFactory(
      Provider<AppComponent> appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public OnboardingFeature get() {
    return provideOnboardingFeature(appComponentProvider.get());
  }

  public static FeaturesModule_ProvideOnboardingFeatureFactory create(
      Provider<AppComponent> appComponentProvider) {
    return new FeaturesModule_ProvideOnboardingFeatureFactory(appComponentProvider);
  }

  public static OnboardingFeature provideOnboardingFeature(AppComponent appComponent) {
    // Null results are rejected with NullPointerException via checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(FeaturesModule.INSTANCE.provideOnboardingFeature(appComponent));
  }
}
