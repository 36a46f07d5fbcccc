/*
 * Fills a HomeActivity with nine dependencies, each held as a Provider. These include the uptime
 * holder, error message resolver, view-model factory, a qualified chat host String, PIN and common
 * preferences, PIN-code and login features, and the analytics manager. There is no base-class
 * injector here: injectMembers assigns every field through this class's own static setters, even
 * fields that fragments receive via BaseFragment_MembersInjector. Each provider is read once per
 * injectMembers call, in the fixed order written there.
 */
package ru.pelraro.payday.ui.home;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.feature.LoginFeature;
import ru.pelraro.payday.feature.PinCodeFeature;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.util.ErrorMessageResolver;
import ru.pelraro.payday.utils.UptimeHolder;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<UptimeHolder> uptimeHolderProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<String> chatHostProvider;

  private final Provider<PinPreferences> pinPreferencesProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PinCodeFeature> pinCodeFeatureProvider;

  private final Provider<AnalyticManager> amProvider;

  private final Provider<LoginFeature> loginFeatureProvider;

  /**
   * Nine providers are stored in declaration order. Two of them, chatHostProvider and the other
   * types, differ only by type, so a mixed-up argument order would not compile, except among any
   * future parameters sharing a type.
   */
  public HomeActivity_MembersInjector(Provider<UptimeHolder> uptimeHolderProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelProvider, Provider<String> chatHostProvider,
      Provider<PinPreferences> pinPreferencesProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PinCodeFeature> pinCodeFeatureProvider, Provider<AnalyticManager> amProvider,
      Provider<LoginFeature> loginFeatureProvider) {
    this.uptimeHolderProvider = uptimeHolderProvider;
    this.messageResolverProvider = messageResolverProvider;
    this.viewModelProvider = viewModelProvider;
    this.chatHostProvider = chatHostProvider;
    this.pinPreferencesProvider = pinPreferencesProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.pinCodeFeatureProvider = pinCodeFeatureProvider;
    this.amProvider = amProvider;
    this.loginFeatureProvider = loginFeatureProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<UptimeHolder> uptimeHolderProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelProvider, Provider<String> chatHostProvider,
      Provider<PinPreferences> pinPreferencesProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PinCodeFeature> pinCodeFeatureProvider, Provider<AnalyticManager> amProvider,
      Provider<LoginFeature> loginFeatureProvider) {
    return new HomeActivity_MembersInjector(uptimeHolderProvider, messageResolverProvider, viewModelProvider, chatHostProvider, pinPreferencesProvider, commonPreferencesProvider, pinCodeFeatureProvider, amProvider, loginFeatureProvider);
  }

  /**
   * Fields are assigned one by one from top to bottom. If a provider throws, for example
   * pinCodeFeatureProvider, then the analytics manager and login feature after it stay unset while
   * earlier fields are already filled.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    injectUptimeHolder(instance, uptimeHolderProvider.get());
    injectMessageResolver(instance, messageResolverProvider.get());
    injectViewModelProvider(instance, viewModelProvider.get());
    // chatHostProvider yields a plain String. Which String is delivered depends on the binding
    // qualified for it, not on the type alone.
    injectChatHost(instance, chatHostProvider.get());
    injectPinPreferences(instance, pinPreferencesProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectPinCodeFeature(instance, pinCodeFeatureProvider.get());
    injectAm(instance, amProvider.get());
    injectLoginFeature(instance, loginFeatureProvider.get());
  }

  public static void injectUptimeHolder(HomeActivity instance, UptimeHolder uptimeHolder) {
    instance.uptimeHolder = uptimeHolder;
  }

  public static void injectMessageResolver(HomeActivity instance,
      ErrorMessageResolver messageResolver) {
    instance.messageResolver = messageResolver;
  }

  public static void injectViewModelProvider(HomeActivity instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  @Named("CHAT_HOST")
  public static void injectChatHost(HomeActivity instance, String chatHost) {
    instance.chatHost = chatHost;
  }

  public static void injectPinPreferences(HomeActivity instance, PinPreferences pinPreferences) {
    instance.pinPreferences = pinPreferences;
  }

  public static void injectCommonPreferences(HomeActivity instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  public static void injectPinCodeFeature(HomeActivity instance, PinCodeFeature pinCodeFeature) {
    instance.pinCodeFeature = pinCodeFeature;
  }

  /**
   * The analytics manager is assigned directly on the activity here rather than through a shared
   * base setter. HomeActivity therefore declares its own am field reachable from this package.
   */
  public static void injectAm(HomeActivity instance, AnalyticManager am) {
    instance.am = am;
  }

  /**
   * Login feature is the last field set. It is the one most likely left null when any earlier
   * provider fails during injectMembers.
   */
  public static void injectLoginFeature(HomeActivity instance, LoginFeature loginFeature) {
    instance.loginFeature = loginFeature;
  }
}
