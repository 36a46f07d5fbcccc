/*
 * Builds nothing until injectMembers runs. The constructor only stores four providers.
 * injectMembers resolves each once per fragment and writes it through its own static setter. There
 * is no base-class injector to call and no static create method.
 */
package ru.pelraro.payday.ui.onboarding;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.feature.HomeFeature;
import ru.pelraro.payday.feature.LoginFeature;
import ru.pelraro.payday.preferences.IPreferences;

/**
 * Fills the story list screen: the view-model factory, raw preferences and the two features it
 * launches.
 */
public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  /**
   * This is a Provider, not the factory itself; the factory comes out of its get().
   */
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<LoginFeature> loginFeatureProvider;

  private final Provider<HomeFeature> homeFeatureProvider;

  public OnboardingFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<IPreferences> preferencesProvider, Provider<LoginFeature> loginFeatureProvider,
      Provider<HomeFeature> homeFeatureProvider) {
    this.viewModelProvider = viewModelProvider;
    this.preferencesProvider = preferencesProvider;
    this.loginFeatureProvider = loginFeatureProvider;
    this.homeFeatureProvider = homeFeatureProvider;
  }

  @Override
  public void injectMembers(OnboardingFragment instance) {
    // The four fields are set one after another. A throwing provider leaves the later fields
    // unset.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectLoginFeature(instance, loginFeatureProvider.get());
    injectHomeFeature(instance, homeFeatureProvider.get());
  }

  public static void injectViewModelProvider(OnboardingFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectPreferences(OnboardingFragment instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectLoginFeature(OnboardingFragment instance, LoginFeature loginFeature) {
    instance.loginFeature = loginFeature;
  }

  public static void injectHomeFeature(OnboardingFragment instance, HomeFeature homeFeature) {
    instance.homeFeature = homeFeature;
  }
}
