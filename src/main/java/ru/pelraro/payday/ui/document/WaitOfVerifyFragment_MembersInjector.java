/*
 * Holds five providers, one for each field it fills, and fetches nothing until injectMembers runs.
 * That method takes one value from each provider and writes it into the fragment. Four of those
 * writes go through the BaseDocumentFragment setters, so the base fields are filled the same way
 * for every document screen.
 */
package ru.pelraro.payday.ui.document;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.feature.HomeFeature;
import ru.pelraro.payday.feature.LoginFeature;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.IPreferences;

/**
 * The base document fields are set through BaseDocumentFragment_MembersInjector, then this
 * screen's own view-model factory.
 */
public final class WaitOfVerifyFragment_MembersInjector implements MembersInjector<WaitOfVerifyFragment> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<HomeFeature> homeFeatureProvider;

  private final Provider<LoginFeature> loginFeatureProvider;

  /**
   * Yields ViewModelProvider.Factory instances; the name matches the WaitOfVerifyFragment field it
   * feeds.
   */
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public WaitOfVerifyFragment_MembersInjector(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<IPreferences> preferencesProvider, Provider<HomeFeature> homeFeatureProvider,
      Provider<LoginFeature> loginFeatureProvider, Provider<ViewModelProvider.Factory>
      viewModelProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
    this.homeFeatureProvider = homeFeatureProvider;
    this.loginFeatureProvider = loginFeatureProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(WaitOfVerifyFragment instance) {
    // All base fields are set before the view-model factory, so the fragment already has its
    // preferences and features by the time viewModelProvider is assigned.
    BaseDocumentFragment_MembersInjector.injectCommonPreferences(instance, commonPreferencesProvider.get());
    BaseDocumentFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseDocumentFragment_MembersInjector.injectHomeFeature(instance, homeFeatureProvider.get());
    BaseDocumentFragment_MembersInjector.injectLoginFeature(instance, loginFeatureProvider.get());
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  /**
   * Static and public, so it can be used wherever a WaitOfVerifyFragment and a factory are at
   * hand.
   */
  public static void injectViewModelProvider(WaitOfVerifyFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
