/*
 * Assigns all five injected fields of OnboardingActivity. Its base class has no injected fields
 * here, so no other injector is called. The constructor stores the providers. injectMembers then
 * resolves each once per activity and writes it through the matching static setter. Unlike the
 * fragment injectors, this class has no static create method, so it is built with the constructor
 * alone.
 */
package ru.pelraro.payday.ui.onboarding;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.feature.HomeFeature;
import ru.pelraro.payday.feature.LoginFeature;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.IPreferences;

/**
 * Fills every injected field of OnboardingActivity. The activity calls inject before
 * super.onCreate, so the fields are set before restored fragments read them.
 */
public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  /**
   * This field holds a Provider even though it is named like the factory. Its get() is what yields
   * the ViewModelProvider.Factory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<HomeFeature> homeFeatureProvider;

  private final Provider<LoginFeature> loginFeatureProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public OnboardingActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<HomeFeature> homeFeatureProvider, Provider<LoginFeature> loginFeatureProvider,
      Provider<IPreferences> preferencesProvider, Provider<CommonPreferences>
      commonPreferencesProvider) {
    this.viewModelProvider = viewModelProvider;
    this.homeFeatureProvider = homeFeatureProvider;
    this.loginFeatureProvider = loginFeatureProvider;
    this.preferencesProvider = preferencesProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // The fields are assigned in declaration order. A provider that throws leaves the fields
    // before it set and the later ones still unset.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectHomeFeature(instance, homeFeatureProvider.get());
    injectLoginFeature(instance, loginFeatureProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  public static void injectViewModelProvider(OnboardingActivity instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectHomeFeature(OnboardingActivity instance, HomeFeature homeFeature) {
    instance.homeFeature = homeFeature;
  }

  public static void injectLoginFeature(OnboardingActivity instance, LoginFeature loginFeature) {
    instance.loginFeature = loginFeature;
  }

  /**
   * The field is typed as the IPreferences interface, so any implementation bound for that type is
   * what the activity sees. It is a separate field from the CommonPreferences one.
   */
  public static void injectPreferences(OnboardingActivity instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCommonPreferences(OnboardingActivity instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
