/*
 * Writes six dependencies into a PersonalDataFragment. The constructor or create() stores one
 * Provider per dependency, and each injectMembers call invokes get() once on each. The analytics,
 * uptime, common preferences and review values pass through the base-fragment injector. Then this
 * class's two setters write the error-message resolver and the view-model factory, in that order.
 */
package ru.pelraro.payday.ui.profile;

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
 * Fills PersonalDataFragment fields, including those declared on its base fragment. Those base fields are set
 * through the base class's own static setters, not here.
 */
public final class PersonalDataFragment_MembersInjector implements MembersInjector<PersonalDataFragment> {
  private final Provider<AnalyticManager> amProvider;

  private final Provider<UptimeHolder> uptimeHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  /**
   * Declared before the view-model factory provider here, the reverse of the payment and periods
   * injectors. The constructor, create() and injectMembers all follow this order.
   */
  private final Provider<ErrorMessageResolver> messageResolverProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProviderProvider;

  public PersonalDataFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider) {
    this.amProvider = amProvider;
    this.uptimeHolderProvider = uptimeHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.messageResolverProvider = messageResolverProvider;
    this.viewModelProviderProvider = viewModelProviderProvider;
  }

  public static MembersInjector<PersonalDataFragment> create(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider) {
    // Arguments are forwarded in constructor order. The last two parameters have different types,
    // so swapping them would not compile.
    return new PersonalDataFragment_MembersInjector(amProvider, uptimeHolderProvider, commonPreferencesProvider, reviewManagerProvider, messageResolverProvider, viewModelProviderProvider);
  }

  @Override
  public void injectMembers(PersonalDataFragment instance) {
    // All four base writes happen before the fragment's own. A provider that throws stops the
    // sequence and leaves the later fields unset.
    BaseFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferencesProvider.get());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    injectMessageResolver(instance, messageResolverProvider.get());
    injectViewModelProvider(instance, viewModelProviderProvider.get());
  }

  /**
   * This setter is static so it can be called on any PersonalDataFragment instance. The field
   * write needs messageResolver to be visible from this package.
   */
  public static void injectMessageResolver(PersonalDataFragment instance, ErrorMessageResolver messageResolver) {
    instance.messageResolver = messageResolver;
  }

  /**
   * Stores the factory without a check, so a second call replaces the earlier value.
   */
  public static void injectViewModelProvider(PersonalDataFragment instance, ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
