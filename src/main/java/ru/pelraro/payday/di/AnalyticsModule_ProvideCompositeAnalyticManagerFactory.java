/*
 * Supplies an AnalyticManager on demand. Each get call pulls the Application from its provider and
 * passes it to the static provideCompositeAnalyticManager, which delegates to the AnalyticsModule
 * singleton and rejects a null result.
 */
package ru.pelraro.payday.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsModule_ProvideCompositeAnalyticManagerFactory implements Factory<AnalyticManager> {
  private final Provider<Application> appProvider;

  public AnalyticsModule_ProvideCompositeAnalyticManagerFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public AnalyticManager get() {
    // Nothing is cached here, so every get call fetches the Application again and re-runs the
    // module method.
    return provideCompositeAnalyticManager(appProvider.get());
  }

  public static AnalyticsModule_ProvideCompositeAnalyticManagerFactory create(
      Provider<Application> appProvider) {
    return new AnalyticsModule_ProvideCompositeAnalyticManagerFactory(appProvider);
  }

  public static AnalyticManager provideCompositeAnalyticManager(Application app) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // caller never receives a null manager.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideCompositeAnalyticManager(app));
  }
}
