/*
 * Sets three dependencies on a PaymentSuccessFragment from providers captured at construction.
 * injectMembers fetches each value once and writes it through a static setter declared here.
 * Unlike the other fragment injectors in this package, none of these writes go through the
 * base-fragment injector.
 */
package ru.pelraro.payday.ui.payment;


import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.ui.common.ReviewManager;

/**
 * Fills PaymentSuccessFragment fields.
 */
public final class PaymentSuccessFragment_MembersInjector implements MembersInjector<PaymentSuccessFragment> {
  private final Provider<AnalyticManager> amProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  public PaymentSuccessFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    this.amProvider = amProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  public static MembersInjector<PaymentSuccessFragment> create(Provider<AnalyticManager> amProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    return new PaymentSuccessFragment_MembersInjector(amProvider, commonPreferencesProvider, reviewManagerProvider);
  }

  /**
   * Each call fetches values from every provider again, so injecting the same fragment twice
   * overwrites all three fields. Whether the objects themselves are new depends on how each
   * binding is scoped.
   */
  @Override
  public void injectMembers(PaymentSuccessFragment instance) {
    injectAm(instance, amProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
  }

  /**
   * Each setter writes its field without a null check, so a provider returning null leaves that
   * field null.
   */
  public static void injectAm(PaymentSuccessFragment instance, AnalyticManager am) {
    instance.am = am;
  }

  public static void injectCommonPreferences(PaymentSuccessFragment instance, CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  public static void injectReviewManager(PaymentSuccessFragment instance, ReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }
}
