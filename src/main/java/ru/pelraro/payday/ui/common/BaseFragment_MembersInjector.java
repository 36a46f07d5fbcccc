/*
 * Supplies the four injected fields that BaseFragment reads. onResume tracks through am, and the
 * feedback check reads commonPreferences and uptimeHolder and later posts a call to reviewManager.
 * The providers are kept from construction and read once each per injectMembers call, and the
 * results are written straight into the fragment. BaseFragment's own injectDependencies is empty,
 * so the screen's override is where these setters have to run before onResume reads am.
 */
package ru.pelraro.payday.ui.common;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.utils.UptimeHolder;

/**
 * Fills the fields every BaseFragment screen shares. The screen injectors call its static setters
 * first, then set their own fields.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<AnalyticManager> amProvider;

  private final Provider<UptimeHolder> uptimeHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  public BaseFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    this.amProvider = amProvider;
    this.uptimeHolderProvider = uptimeHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    return new BaseFragment_MembersInjector(amProvider, uptimeHolderProvider, commonPreferencesProvider, reviewManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The four setters are independent of each other; the order only decides which provider is
    // asked first.
    injectAm(instance, amProvider.get());
    injectUptimeHolder(instance, uptimeHolderProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
  }

  public static void injectAm(BaseFragment instance, AnalyticManager am) {
    instance.am = am;
  }

  public static void injectUptimeHolder(BaseFragment instance, UptimeHolder uptimeHolder) {
    instance.uptimeHolder = uptimeHolder;
  }

  public static void injectCommonPreferences(BaseFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  /**
   * Held for feedbackRunnable, which calls reviewManager.show() from the main-thread handler after
   * the delay that checkIfFeedbackShouldBeDisplayed posts.
   */
  public static void injectReviewManager(BaseFragment instance, ReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }
}
