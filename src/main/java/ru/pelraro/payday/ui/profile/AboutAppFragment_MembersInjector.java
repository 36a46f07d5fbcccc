/*
 * Injects five dependencies into an AboutAppFragment. Providers for analytics, uptime, common
 * preferences, review handling and the login feature are captured up front. injectMembers reads
 * each one once, writes the first four through the base-fragment injector and writes the login
 * feature through the one setter declared here. No view-model factory is involved for this
 * fragment.
 */
package ru.pelraro.payday.ui.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.feature.LoginFeature;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.ui.common.BaseFragment_MembersInjector;
import ru.pelraro.payday.ui.common.ReviewManager;
import ru.pelraro.payday.utils.UptimeHolder;

/**
 * Fills AboutAppFragment fields, including those declared on its base fragment. Those base fields are set
 * through the base class's own static setters, not here.
 */
public final class AboutAppFragment_MembersInjector implements MembersInjector<AboutAppFragment> {
  private final Provider<AnalyticManager> amProvider;

  private final Provider<UptimeHolder> uptimeHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  /**
   * This is the only dependency the fragment receives beyond the base set of four.
   */
  private final Provider<LoginFeature> loginFeatureProvider;

  public AboutAppFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<LoginFeature> loginFeatureProvider) {
    this.amProvider = amProvider;
    this.uptimeHolderProvider = uptimeHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.loginFeatureProvider = loginFeatureProvider;
  }

  /**
   * Arguments must follow the constructor's order. All five types differ, so a mismatch fails to
   * compile rather than silently crossing values.
   */
  public static MembersInjector<AboutAppFragment> create(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<LoginFeature> loginFeatureProvider) {
    return new AboutAppFragment_MembersInjector(amProvider, uptimeHolderProvider, commonPreferencesProvider, reviewManagerProvider, loginFeatureProvider);
  }

  @Override
  public void injectMembers(AboutAppFragment instance) {
    // The login feature is written last, so if any base provider throws, loginFeature is never set
    // while the earlier base fields keep their new values.
    BaseFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferencesProvider.get());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    injectLoginFeature(instance, loginFeatureProvider.get());
  }

  /**
   * Writes directly into loginFeature, so that field has to be accessible from this package. A
   * second injection replaces the earlier value.
   */
  public static void injectLoginFeature(AboutAppFragment instance, LoginFeature loginFeature) {
    instance.loginFeature = loginFeature;
  }
}
