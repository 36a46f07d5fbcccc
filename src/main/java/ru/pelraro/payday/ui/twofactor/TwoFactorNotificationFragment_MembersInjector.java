/*
 * Sets the seven injected fields of a TwoFactorNotificationFragment. An AnalyticManager and an
 * ErrorMessageResolver go through the base injector; a ViewModel factory, three feature objects
 * and PinPreferences go on the fragment itself. The constructor and create only keep the
 * providers, and values are fetched inside injectMembers, once per call and per provider. The
 * provider set and order match the mail-validation injector, yet each is separate, so a change to
 * one screen's dependencies does not carry over to the other.
 */
package ru.pelraro.payday.ui.twofactor;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.feature.HomeFeature;
import ru.pelraro.payday.feature.OnboardingFeature;
import ru.pelraro.payday.feature.PinCodeFeature;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.ui.common.BaseLoginFragment_MembersInjector;
import ru.pelraro.payday.util.ErrorMessageResolver;

/**
 * Fills TwoFactorNotificationFragment fields; the base-class fields go through
 * BaseLoginFragment_MembersInjector.
 */
public final class TwoFactorNotificationFragment_MembersInjector implements MembersInjector<TwoFactorNotificationFragment> {
  /**
   * Feeds the base-class field set through injectAm.
   */
  private final Provider<AnalyticManager> amProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  /**
   * Supplies the fragment's viewModelProvider field.
   */
  private final Provider<ViewModelProvider.Factory> viewModelProviderProvider;

  private final Provider<HomeFeature> homeFeatureProvider;

  private final Provider<OnboardingFeature> onboardingFeatureProvider;

  private final Provider<PinCodeFeature> pinCodeFeatureProvider;

  private final Provider<PinPreferences> pinPreferencesProvider;

  /**
   * Nothing is resolved here; a provider that fails would do so only when injectMembers calls it.
   */
  public TwoFactorNotificationFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider,
      Provider<HomeFeature> homeFeatureProvider,
      Provider<OnboardingFeature> onboardingFeatureProvider,
      Provider<PinCodeFeature> pinCodeFeatureProvider,
      Provider<PinPreferences> pinPreferencesProvider) {
    this.amProvider = amProvider;
    this.messageResolverProvider = messageResolverProvider;
    this.viewModelProviderProvider = viewModelProviderProvider;
    this.homeFeatureProvider = homeFeatureProvider;
    this.onboardingFeatureProvider = onboardingFeatureProvider;
    this.pinCodeFeatureProvider = pinCodeFeatureProvider;
    this.pinPreferencesProvider = pinPreferencesProvider;
  }

  /**
   * Forwards to the constructor with the providers in the same order.
   */
  public static MembersInjector<TwoFactorNotificationFragment> create(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider,
      Provider<HomeFeature> homeFeatureProvider,
      Provider<OnboardingFeature> onboardingFeatureProvider,
      Provider<PinCodeFeature> pinCodeFeatureProvider,
      Provider<PinPreferences> pinPreferencesProvider) {
    return new TwoFactorNotificationFragment_MembersInjector(amProvider, messageResolverProvider, viewModelProviderProvider, homeFeatureProvider, onboardingFeatureProvider, pinCodeFeatureProvider, pinPreferencesProvider);
  }

  /**
   * Fetches one value per provider at each call, base-class ones first; scope decides whether the
   * same object reaches other fragments.
   */
  @Override
  public void injectMembers(TwoFactorNotificationFragment instance) {
    BaseLoginFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseLoginFragment_MembersInjector.injectMessageResolver(instance, messageResolverProvider.get());
    injectViewModelProvider(instance, viewModelProviderProvider.get());
    injectHomeFeature(instance, homeFeatureProvider.get());
    injectOnboardingFeature(instance, onboardingFeatureProvider.get());
    injectPinCodeFeature(instance, pinCodeFeatureProvider.get());
    injectPinPreferences(instance, pinPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, with no null check, so it must be visible from this package; each
   * inject method below works alike and can be called without an injector instance.
   */
  public static void injectViewModelProvider(TwoFactorNotificationFragment instance, ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectHomeFeature(TwoFactorNotificationFragment instance, HomeFeature homeFeature) {
    instance.homeFeature = homeFeature;
  }

  public static void injectOnboardingFeature(TwoFactorNotificationFragment instance, OnboardingFeature onboardingFeature) {
    instance.onboardingFeature = onboardingFeature;
  }

  public static void injectPinCodeFeature(TwoFactorNotificationFragment instance, PinCodeFeature pinCodeFeature) {
    instance.pinCodeFeature = pinCodeFeature;
  }

  /**
   * This is PinPreferences, where the SMS screen's injector sets CommonPreferences instead.
   */
  public static void injectPinPreferences(TwoFactorNotificationFragment instance, PinPreferences pinPreferences) {
    instance.pinPreferences = pinPreferences;
  }
}
