/*
 * Assigns the injected fields of a MultiCwFragment from six Dagger providers. injectMembers calls
 * get on each provider once per fragment. The analytics manager and the error message resolver go
 * to BaseBottomSheetDialogFragment_MembersInjector. The view-model factory and three feature
 * objects (login, home and onboarding) are written by this class's own static setters. The
 * constructor and create only store providers, so building this injector resolves nothing.
 */
package ru.pelraro.payday.ui.multicw;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.feature.HomeFeature;
import ru.pelraro.payday.feature.LoginFeature;
import ru.pelraro.payday.feature.OnboardingFeature;
import ru.pelraro.payday.ui.common.BaseBottomSheetDialogFragment_MembersInjector;
import ru.pelraro.payday.util.ErrorMessageResolver;

/**
 * Fills MultiCwFragment fields, including those declared on its base bottom sheet. Those base fields
 * are set through the base class's own static setters, not here.
 */
public final class MultiCwFragment_MembersInjector implements MembersInjector<MultiCwFragment> {
  /**
   * The providers are final and used only when a fragment is injected. Each get returns a shared
   * or a fresh instance according to the binding behind it.
   */
  private final Provider<AnalyticManager> amProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProviderProvider;

  private final Provider<LoginFeature> loginFeatureProvider;

  private final Provider<HomeFeature> homeFeatureProvider;

  private final Provider<OnboardingFeature> onboardingFeatureProvider;

  public MultiCwFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider,
      Provider<LoginFeature> loginFeatureProvider,
      Provider<HomeFeature> homeFeatureProvider,
      Provider<OnboardingFeature> onboardingFeatureProvider) {
    this.amProvider = amProvider;
    this.messageResolverProvider = messageResolverProvider;
    this.viewModelProviderProvider = viewModelProviderProvider;
    this.loginFeatureProvider = loginFeatureProvider;
    this.homeFeatureProvider = homeFeatureProvider;
    this.onboardingFeatureProvider = onboardingFeatureProvider;
  }

  /**
   * This returns a new injector with the providers in the same order as the constructor. The six
   * types all differ, so mixing up the order does not compile.
   */
  public static MembersInjector<MultiCwFragment> create(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider,
      Provider<LoginFeature> loginFeatureProvider,
      Provider<HomeFeature> homeFeatureProvider,
      Provider<OnboardingFeature> onboardingFeatureProvider) {
    return new MultiCwFragment_MembersInjector(amProvider, messageResolverProvider, viewModelProviderProvider, loginFeatureProvider, homeFeatureProvider, onboardingFeatureProvider);
  }

  @Override
  public void injectMembers(MultiCwFragment instance) {
    // The two base-sheet fields are set before the fragment's own four. Since each get runs in
    // turn, a provider that throws leaves the fields before it assigned and the ones after it
    // unset.
    BaseBottomSheetDialogFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseBottomSheetDialogFragment_MembersInjector.injectMessageResolver(instance, messageResolverProvider.get());
    injectViewModelProvider(instance, viewModelProviderProvider.get());
    injectLoginFeature(instance, loginFeatureProvider.get());
    injectHomeFeature(instance, homeFeatureProvider.get());
    injectOnboardingFeature(instance, onboardingFeatureProvider.get());
  }

  /**
   * Each static setter is a bare field write, so the fields must be visible to this package. No
   * value is checked before it is stored.
   */
  public static void injectViewModelProvider(MultiCwFragment instance, ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectLoginFeature(MultiCwFragment instance, LoginFeature loginFeature) {
    instance.loginFeature = loginFeature;
  }

  /**
   * The three feature setters follow the same pattern. Each can be called alone to swap one
   * feature on an existing instance.
   */
  public static void injectHomeFeature(MultiCwFragment instance, HomeFeature homeFeature) {
    instance.homeFeature = homeFeature;
  }

  public static void injectOnboardingFeature(MultiCwFragment instance, OnboardingFeature onboardingFeature) {
    instance.onboardingFeature = onboardingFeature;
  }
}
