/*
 * Writes the injected fields of a TariffSelectorFragment via Dagger's MembersInjector. The
 * constructor or create holds six providers, and injectMembers resolves them with one get() each.
 * The first four values reach the base fragment's fields through its static setters, and the
 * view-model factory and error message resolver reach this fragment's fields through the two
 * setters here.
 */
package ru.pelraro.payday.ui.tariff;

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
 * Fills TariffSelectorFragment fields, including those declared on BaseFragment, which are set through the base class's own static setters.
 */
public final class TariffSelectorFragment_MembersInjector implements MembersInjector<TariffSelectorFragment> {
  /**
   * Read by injectMembers and handed to BaseFragment_MembersInjector.injectAm.
   */
  private final Provider<AnalyticManager> amProvider;

  private final Provider<UptimeHolder> uptimeHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  /**
   * Supplies the fragment's viewModelProvider field.
   */
  private final Provider<ViewModelProvider.Factory> viewModelProviderProvider;

  /**
   * Supplies the fragment's messageResolver field.
   */
  private final Provider<ErrorMessageResolver> messageResolverProvider;

  /**
   * Keeps the providers only; resolving them waits for injectMembers.
   */
  public TariffSelectorFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider,
      Provider<ErrorMessageResolver> messageResolverProvider) {
    this.amProvider = amProvider;
    this.uptimeHolderProvider = uptimeHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.viewModelProviderProvider = viewModelProviderProvider;
    this.messageResolverProvider = messageResolverProvider;
  }

  /**
   * Static factory with the constructor's parameters in the same order.
   */
  public static MembersInjector<TariffSelectorFragment> create(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider,
      Provider<ErrorMessageResolver> messageResolverProvider) {
    return new TariffSelectorFragment_MembersInjector(amProvider, uptimeHolderProvider, commonPreferencesProvider, reviewManagerProvider, viewModelProviderProvider, messageResolverProvider);
  }

  /**
   * Runs the base setters before its own; each call writes all six fields again, replacing earlier
   * values.
   */
  @Override
  public void injectMembers(TariffSelectorFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferencesProvider.get());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    injectViewModelProvider(instance, viewModelProviderProvider.get());
    injectMessageResolver(instance, messageResolverProvider.get());
  }

  /**
   * Assigns the field directly and checks nothing, so a null from the provider ends up in the
   * fragment.
   */
  public static void injectViewModelProvider(TariffSelectorFragment instance, ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  /**
   * Public and static like the setter above, so a resolver can be set without creating the
   * injector.
   */
  public static void injectMessageResolver(TariffSelectorFragment instance, ErrorMessageResolver messageResolver) {
    instance.messageResolver = messageResolver;
  }
}
