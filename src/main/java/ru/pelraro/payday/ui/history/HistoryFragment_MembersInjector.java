/*
 * Fills a HistoryFragment with six dependencies, each kept as a Provider and read afresh on every
 * injectMembers call. The four inherited fields (analytics manager, uptime holder, common
 * preferences, review manager) are set through BaseFragment_MembersInjector's static setters. The
 * fragment's own view-model factory and error message resolver are set through the two static
 * setters here. create and the constructor only store the providers, so no dependency is built
 * until injectMembers runs.
 */
package ru.pelraro.payday.ui.history;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.ui.common.BaseFragment_MembersInjector;
import ru.pelraro.payday.ui.common.ReviewManager;
import ru.pelraro.payday.util.ErrorMessageResolver;
import ru.pelraro.payday.utils.UptimeHolder;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<AnalyticManager> amProvider;

  private final Provider<UptimeHolder> uptimeHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  /**
   * The providers are stored as given, with no null check. A null provider only shows up as a
   * NullPointerException when injectMembers calls get() on it.
   */
  public HistoryFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<ErrorMessageResolver> messageResolverProvider) {
    this.amProvider = amProvider;
    this.uptimeHolderProvider = uptimeHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.viewModelProvider = viewModelProvider;
    this.messageResolverProvider = messageResolverProvider;
  }

  public static MembersInjector<HistoryFragment> create(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<ErrorMessageResolver> messageResolverProvider) {
    return new HistoryFragment_MembersInjector(amProvider, uptimeHolderProvider, commonPreferencesProvider, reviewManagerProvider, viewModelProvider, messageResolverProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // Inherited fields are set before the fragment's own ones. If any get() throws, the fields
    // later in this sequence stay unset and the fragment is left partly injected.
    BaseFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferencesProvider.get());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    injectViewModelProvider(instance, viewModelProvider.get());
    injectMessageResolver(instance, messageResolverProvider.get());
  }

  /**
   * Being static, this setter works without an injector instance. A null instance makes the
   * assignment throw NullPointerException.
   */
  public static void injectViewModelProvider(HistoryFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectMessageResolver(HistoryFragment instance,
      ErrorMessageResolver messageResolver) {
    instance.messageResolver = messageResolver;
  }
}
