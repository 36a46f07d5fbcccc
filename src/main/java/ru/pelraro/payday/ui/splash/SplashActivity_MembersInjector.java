/*
 * Sets the nine injected fields of a SplashActivity through Dagger's MembersInjector. The
 * constructor or create only keeps the providers, and injectMembers resolves each with one get()
 * and passes the value to a public static setter that assigns one field. Each target is a lateinit
 * property of the activity, so reading one before injectMembers has run throws.
 */
package ru.pelraro.payday.ui.splash;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.feature.HomeFeature;
import ru.pelraro.payday.feature.LoginFeature;
import ru.pelraro.payday.feature.OnboardingFeature;
import ru.pelraro.payday.feature.PinCodeFeature;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.util.ErrorMessageResolver;

/**
 * Sets the nine injected fields of an activity the system has created. The fields are assigned
 * directly, so they must stay visible to this package.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Supplies the factory that the activity's lazy splashViewModel delegate reads on first access.
   */
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  /**
   * Supplies the PIN store; route asks for validation only when its pin is non-empty.
   */
  private final Provider<PinPreferences> pinPreferencesProvider;

  /**
   * Supplies the store whose "token" string route checks before any other branch.
   */
  private final Provider<IPreferences> preferencesProvider;

  /**
   * Supplies the feature the activity uses to open login from route, from the restart observer and
   * from onActivityResult.
   */
  private final Provider<LoginFeature> loginFeatureProvider;

  private final Provider<PinCodeFeature> pinCodeFeatureProvider;

  private final Provider<HomeFeature> homeFeatureProvider;

  private final Provider<OnboardingFeature> onboardingFeatureProvider;

  /**
   * Supplies the preferences whose onboardingUntil time route compares with the clock.
   */
  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * Stores the providers only; their get() runs during injectMembers, so their work and failures
   * happen there.
   */
  public SplashActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<PinPreferences> pinPreferencesProvider, Provider<IPreferences> preferencesProvider,
      Provider<LoginFeature> loginFeatureProvider, Provider<PinCodeFeature> pinCodeFeatureProvider,
      Provider<HomeFeature> homeFeatureProvider,
      Provider<OnboardingFeature> onboardingFeatureProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.viewModelProvider = viewModelProvider;
    this.messageResolverProvider = messageResolverProvider;
    this.pinPreferencesProvider = pinPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
    this.loginFeatureProvider = loginFeatureProvider;
    this.pinCodeFeatureProvider = pinCodeFeatureProvider;
    this.homeFeatureProvider = homeFeatureProvider;
    this.onboardingFeatureProvider = onboardingFeatureProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  /**
   * Static factory giving the same injector as the constructor, with the arguments in the same
   * order.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<PinPreferences> pinPreferencesProvider, Provider<IPreferences> preferencesProvider,
      Provider<LoginFeature> loginFeatureProvider, Provider<PinCodeFeature> pinCodeFeatureProvider,
      Provider<HomeFeature> homeFeatureProvider,
      Provider<OnboardingFeature> onboardingFeatureProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new SplashActivity_MembersInjector(viewModelProvider, messageResolverProvider, pinPreferencesProvider, preferencesProvider, loginFeatureProvider, pinCodeFeatureProvider, homeFeatureProvider, onboardingFeatureProvider, commonPreferencesProvider);
  }

  /**
   * All nine setters belong to this class, and each call resolves every provider again, so
   * injecting twice overwrites every field with fresh get() results.
   */
  @Override
  public void injectMembers(SplashActivity instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
    injectMessageResolver(instance, messageResolverProvider.get());
    injectPinPreferences(instance, pinPreferencesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectLoginFeature(instance, loginFeatureProvider.get());
    injectPinCodeFeature(instance, pinCodeFeatureProvider.get());
    injectHomeFeature(instance, homeFeatureProvider.get());
    injectOnboardingFeature(instance, onboardingFeatureProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  /**
   * Kotlin exposes the backing field of a lateinit var with the setter's visibility, so this
   * direct write reaches the activity's public property without a setter call.
   */
  public static void injectViewModelProvider(SplashActivity instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectMessageResolver(SplashActivity instance,
      ErrorMessageResolver messageResolver) {
    instance.messageResolver = messageResolver;
  }

  public static void injectPinPreferences(SplashActivity instance, PinPreferences pinPreferences) {
    instance.pinPreferences = pinPreferences;
  }

  /**
   * Targets the IPreferences field, which is separate from the CommonPreferences one set last.
   */
  public static void injectPreferences(SplashActivity instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectLoginFeature(SplashActivity instance, LoginFeature loginFeature) {
    instance.loginFeature = loginFeature;
  }

  public static void injectPinCodeFeature(SplashActivity instance, PinCodeFeature pinCodeFeature) {
    instance.pinCodeFeature = pinCodeFeature;
  }

  public static void injectHomeFeature(SplashActivity instance, HomeFeature homeFeature) {
    instance.homeFeature = homeFeature;
  }

  public static void injectOnboardingFeature(SplashActivity instance,
      OnboardingFeature onboardingFeature) {
    instance.onboardingFeature = onboardingFeature;
  }

  /**
   * Like the other setters, this assigns the value as given, with no null check.
   */
  public static void injectCommonPreferences(SplashActivity instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
