/*
 * Sets the injected fields of a ProfileSettingsFragment under Dagger's MembersInjector contract.
 * The constructor and create only keep the six providers, and injectMembers resolves each with one
 * get() and hands the result to a static setter. The four base-fragment values are written first,
 * then the view-model factory and the PIN preferences that the fragment declares itself.
 */
package ru.pelraro.payday.ui.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.ui.common.BaseFragment_MembersInjector;
import ru.pelraro.payday.ui.common.ReviewManager;
import ru.pelraro.payday.utils.UptimeHolder;

/**
 * Fills ProfileSettingsFragment fields, including those declared on its base fragment. Those base fields are set
 * through the base class's own static setters, not here.
 */
public final class ProfileSettingsFragment_MembersInjector implements MembersInjector<ProfileSettingsFragment> {
  /**
   * Read only by injectMembers, which passes its value to BaseFragment_MembersInjector.injectAm.
   */
  private final Provider<AnalyticManager> amProvider;

  private final Provider<UptimeHolder> uptimeHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProviderProvider;

  private final Provider<PinPreferences> pinPreferencesProvider;

  /**
   * Stores the providers without calling them, so a provider's work or failure happens at
   * injection time, not here.
   */
  public ProfileSettingsFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider,
      Provider<PinPreferences> pinPreferencesProvider) {
    this.amProvider = amProvider;
    this.uptimeHolderProvider = uptimeHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.viewModelProviderProvider = viewModelProviderProvider;
    this.pinPreferencesProvider = pinPreferencesProvider;
  }

  /**
   * Static factory returning the same injector the constructor builds, with the providers in the
   * same order.
   */
  public static MembersInjector<ProfileSettingsFragment> create(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider,
      Provider<PinPreferences> pinPreferencesProvider) {
    return new ProfileSettingsFragment_MembersInjector(amProvider, uptimeHolderProvider, commonPreferencesProvider, reviewManagerProvider, viewModelProviderProvider, pinPreferencesProvider);
  }

  /**
   * Base fields are set before this fragment's own. Every field is written on each call, so
   * injecting the same fragment twice replaces all six values.
   */
  @Override
  public void injectMembers(ProfileSettingsFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferencesProvider.get());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    injectViewModelProvider(instance, viewModelProviderProvider.get());
    injectPinPreferences(instance, pinPreferencesProvider.get());
  }

  /**
   * Writes the field directly, so viewModelProvider on the fragment must not be private; no null
   * check is made.
   */
  public static void injectViewModelProvider(ProfileSettingsFragment instance, ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  /**
   * Same direct write. Being public and static, it can also be called with a value not taken from
   * a provider.
   */
  public static void injectPinPreferences(ProfileSettingsFragment instance, PinPreferences pinPreferences) {
    instance.pinPreferences = pinPreferences;
  }
}
