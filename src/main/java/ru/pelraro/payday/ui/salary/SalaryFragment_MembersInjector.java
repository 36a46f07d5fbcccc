/*
 * Populates a SalaryFragment's injected fields through Dagger's MembersInjector. The constructor
 * or create only stores the six providers, and injectMembers calls get() on each once. It passes
 * the first four values to the base fragment's static setters and the last two to the setters
 * here. On this fragment the factory field is viewModelFactory, not viewModelProvider, so its
 * setter is injectViewModelFactory.
 */
package ru.pelraro.payday.ui.salary;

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
 * Fills SalaryFragment fields, including those declared on its base fragment. Those base fields are set
 * through the base class's own static setters, not here.
 */
public final class SalaryFragment_MembersInjector implements MembersInjector<SalaryFragment> {
  /**
   * Used only as the argument source for BaseFragment_MembersInjector.injectAm.
   */
  private final Provider<AnalyticManager> amProvider;

  private final Provider<UptimeHolder> uptimeHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  /**
   * Supplies the value for the fragment's viewModelFactory field.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  /**
   * Stores the providers; none is called before injectMembers.
   */
  public SalaryFragment_MembersInjector(Provider<AnalyticManager> amProvider,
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
   * Static factory building the same injector, with the providers in constructor order.
   */
  public static MembersInjector<SalaryFragment> create(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorMessageResolver> messageResolverProvider) {
    return new SalaryFragment_MembersInjector(amProvider, uptimeHolderProvider, commonPreferencesProvider, reviewManagerProvider, viewModelFactoryProvider, messageResolverProvider);
  }

  /**
   * Base fields come first and own fields last; each call overwrites all six fields with fresh
   * get() results.
   */
  @Override
  public void injectMembers(SalaryFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferencesProvider.get());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMessageResolver(instance, messageResolverProvider.get());
  }

  /**
   * Direct field write with no null check, so viewModelFactory must stay visible to this package.
   */
  public static void injectViewModelFactory(SalaryFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Public and static, so the resolver can be assigned without an injector; the field is written
   * as given.
   */
  public static void injectMessageResolver(SalaryFragment instance,
      ErrorMessageResolver messageResolver) {
    instance.messageResolver = messageResolver;
  }
}
