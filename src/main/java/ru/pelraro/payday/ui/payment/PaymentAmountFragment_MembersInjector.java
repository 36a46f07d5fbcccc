/*
 * Assigns the injected fields of a PaymentAmountFragment from six Dagger providers. The
 * constructor or create stores them, and injectMembers resolves each once per fragment. The four
 * BaseFragment fields are routed through BaseFragment_MembersInjector. The two remaining ones are
 * written by local static setters. On this fragment the view-model factory field is named
 * viewModelFactory, not viewModelProvider as on the limits screens, so its setter is
 * injectViewModelFactory.
 */
package ru.pelraro.payday.ui.payment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.ui.common.BaseFragment_MembersInjector;
import ru.pelraro.payday.ui.common.ReviewManager;
import ru.pelraro.payday.util.ErrorMessageResolver;
import ru.pelraro.payday.utils.UptimeHolder;

/**
 * Fills PaymentAmountFragment fields, including those declared on BaseFragment, which are set through the base class's own static setters.
 */
public final class PaymentAmountFragment_MembersInjector implements MembersInjector<PaymentAmountFragment> {
  /**
   * The providers are final and consulted only during injection. Each one yields a shared or a new
   * object depending on its binding's scope.
   */
  private final Provider<AnalyticManager> amProvider;

  private final Provider<UptimeHolder> uptimeHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  public PaymentAmountFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorMessageResolver> messageResolverProvider) {
    this.amProvider = amProvider;
    this.uptimeHolderProvider = uptimeHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.messageResolverProvider = messageResolverProvider;
  }

  /**
   * This is equivalent to the constructor, with the same argument order. The distinct provider
   * types make a misordered call fail to compile.
   */
  public static MembersInjector<PaymentAmountFragment> create(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorMessageResolver> messageResolverProvider) {
    return new PaymentAmountFragment_MembersInjector(amProvider, uptimeHolderProvider, commonPreferencesProvider, reviewManagerProvider, viewModelFactoryProvider, messageResolverProvider);
  }

  @Override
  public void injectMembers(PaymentAmountFragment instance) {
    // Base fields come first, then the fragment's own. Each get is evaluated just before its
    // assignment, so an exception part way leaves the earlier fields set.
    BaseFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferencesProvider.get());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMessageResolver(instance, messageResolverProvider.get());
  }

  /**
   * This is a direct, unchecked field write, so the field must be reachable from this package.
   */
  public static void injectViewModelFactory(PaymentAmountFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMessageResolver(PaymentAmountFragment instance, ErrorMessageResolver messageResolver) {
    instance.messageResolver = messageResolver;
  }
}
