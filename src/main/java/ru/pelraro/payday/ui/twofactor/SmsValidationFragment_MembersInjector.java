/*
 * Sets the seven injected fields of a SmsValidationFragment: two through
 * BaseLoginFragment_MembersInjector and five lateinit properties on the fragment. The providers
 * are kept at construction and asked for values only in injectMembers. The fragment's lazy
 * smsValidationViewModel reads viewModelProvider, so every field must be set before that first
 * read. Only injection as a whole has to come first; the order inside injectMembers does not
 * matter.
 */
package ru.pelraro.payday.ui.twofactor;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.feature.HomeFeature;
import ru.pelraro.payday.feature.OnboardingFeature;
import ru.pelraro.payday.feature.PinCodeFeature;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.ui.common.BaseLoginFragment_MembersInjector;
import ru.pelraro.payday.util.ErrorMessageResolver;

/**
 * Fills SmsValidationFragment fields; the base-class fields go through
 * BaseLoginFragment_MembersInjector.
 */
public final class SmsValidationFragment_MembersInjector implements MembersInjector<SmsValidationFragment> {
  /**
   * Feeds the base-class field set through injectAm.
   */
  private final Provider<AnalyticManager> amProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  private final Provider<HomeFeature> homeFeatureProvider;

  private final Provider<PinCodeFeature> pinCodeFeatureProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<OnboardingFeature> onboardingFeatureProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProviderProvider;

  /**
   * Stores the providers without calling get(), so nothing is resolved yet.
   */
  public SmsValidationFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<HomeFeature> homeFeatureProvider,
      Provider<PinCodeFeature> pinCodeFeatureProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<OnboardingFeature> onboardingFeatureProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider) {
    this.amProvider = amProvider;
    this.messageResolverProvider = messageResolverProvider;
    this.homeFeatureProvider = homeFeatureProvider;
    this.pinCodeFeatureProvider = pinCodeFeatureProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.onboardingFeatureProvider = onboardingFeatureProvider;
    this.viewModelProviderProvider = viewModelProviderProvider;
  }

  /**
   * Forwards to the constructor with the providers in the same order.
   */
  public static MembersInjector<SmsValidationFragment> create(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<HomeFeature> homeFeatureProvider,
      Provider<PinCodeFeature> pinCodeFeatureProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<OnboardingFeature> onboardingFeatureProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider) {
    return new SmsValidationFragment_MembersInjector(amProvider, messageResolverProvider, homeFeatureProvider, pinCodeFeatureProvider, commonPreferencesProvider, onboardingFeatureProvider, viewModelProviderProvider);
  }

  /**
   * Each call fetches a value from every provider; whether fragments share one object is decided
   * by the binding's scope.
   */
  @Override
  public void injectMembers(SmsValidationFragment instance) {
    BaseLoginFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseLoginFragment_MembersInjector.injectMessageResolver(instance, messageResolverProvider.get());
    injectHomeFeature(instance, homeFeatureProvider.get());
    injectPinCodeFeature(instance, pinCodeFeatureProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectOnboardingFeature(instance, onboardingFeatureProvider.get());
    // viewModelProvider is set last here; that works because the fragment reads it lazily and only
    // after injection.
    injectViewModelProvider(instance, viewModelProviderProvider.get());
  }

  /**
   * Writes the Kotlin lateinit property's backing field directly. That field is public like the
   * property, so the assignment compiles from Java without going through the setter. The other
   * inject methods below work the same way.
   */
  public static void injectHomeFeature(SmsValidationFragment instance, HomeFeature homeFeature) {
    instance.homeFeature = homeFeature;
  }

  public static void injectPinCodeFeature(SmsValidationFragment instance, PinCodeFeature pinCodeFeature) {
    instance.pinCodeFeature = pinCodeFeature;
  }

  /**
   * The fragment uses this object for companyWorkerForAccept and initOnboardingUntil.
   */
  public static void injectCommonPreferences(SmsValidationFragment instance, CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  public static void injectOnboardingFeature(SmsValidationFragment instance, OnboardingFeature onboardingFeature) {
    instance.onboardingFeature = onboardingFeature;
  }

  public static void injectViewModelProvider(SmsValidationFragment instance, ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
