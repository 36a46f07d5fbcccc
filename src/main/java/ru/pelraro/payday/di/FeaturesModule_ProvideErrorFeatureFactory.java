/*
 * Supplies an ErrorFeature on demand. get() pulls an AppComponent from the stored provider, hands
 * it to the shared FeaturesModule instance and rejects a null result.
 */
package ru.pelraro.payday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.feature.ErrorFeature;

public final class FeaturesModule_ProvideErrorFeatureFactory implements Factory<ErrorFeature> {
  /**
   * Queried on every get(), so this class looks up the component each time instead of holding it.
   */
  private final Provider<AppComponent> appComponentProvider;

  public FeaturesModule_ProvideErrorFeatureFactory(Provider<AppComponent> appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public ErrorFeature get() {
    return provideErrorFeature(appComponentProvider.get());
  }

  public static FeaturesModule_ProvideErrorFeatureFactory create(
      Provider<AppComponent> appComponentProvider) {
    return new FeaturesModule_ProvideErrorFeatureFactory(appComponentProvider);
  }

  public static ErrorFeature provideErrorFeature(AppComponent appComponent) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive null from this method.
    return Preconditions.checkNotNullFromProvides(FeaturesModule.INSTANCE.provideErrorFeature(appComponent));
  }
}
