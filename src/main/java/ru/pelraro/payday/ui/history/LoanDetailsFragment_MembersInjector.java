/*
 * Fills a LoanDetailsFragment with seven dependencies held as Providers. injectMembers first hands
 * the four base-fragment values (analytics manager, uptime holder, common preferences, review
 * manager) to BaseFragment_MembersInjector's static setters. It then assigns the fragment's own
 * error message resolver, view-model factory and ChatMessages through the three static setters
 * here. Each provider is queried once per injectMembers call, and nothing is fetched when the
 * injector is created.
 */
package ru.pelraro.payday.ui.history;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.testutils.ChatMessages;
import ru.pelraro.payday.ui.common.BaseFragment_MembersInjector;
import ru.pelraro.payday.ui.common.ReviewManager;
import ru.pelraro.payday.util.ErrorMessageResolver;
import ru.pelraro.payday.utils.UptimeHolder;

public final class LoanDetailsFragment_MembersInjector implements MembersInjector<LoanDetailsFragment> {
  private final Provider<AnalyticManager> amProvider;

  private final Provider<UptimeHolder> uptimeHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<ChatMessages> chatMessagesProvider;

  /**
   * The parameter order is fixed: resolver before view-model factory before chat messages. Callers
   * must pass providers in this order, because two Provider parameters of different types swapped
   * would fail to compile, but nothing else guards the sequence.
   */
  public LoanDetailsFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<ChatMessages> chatMessagesProvider) {
    this.amProvider = amProvider;
    this.uptimeHolderProvider = uptimeHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.messageResolverProvider = messageResolverProvider;
    this.viewModelProvider = viewModelProvider;
    this.chatMessagesProvider = chatMessagesProvider;
  }

  public static MembersInjector<LoanDetailsFragment> create(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<ChatMessages> chatMessagesProvider) {
    return new LoanDetailsFragment_MembersInjector(amProvider, uptimeHolderProvider, commonPreferencesProvider, reviewManagerProvider, messageResolverProvider, viewModelProvider, chatMessagesProvider);
  }

  /**
   * Values are fetched and assigned one at a time, in the order of the statements. An exception
   * from a provider, for example on the fourth line, leaves the resolver, factory and chat
   * messages fields at their previous values.
   */
  @Override
  public void injectMembers(LoanDetailsFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferencesProvider.get());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    // Unlike HistoryFragment's injector, this one sets the resolver before the view-model factory.
    // That order only matters if a provider's get() has side effects or throws.
    injectMessageResolver(instance, messageResolverProvider.get());
    injectViewModelProvider(instance, viewModelProvider.get());
    injectChatMessages(instance, chatMessagesProvider.get());
  }

  public static void injectMessageResolver(LoanDetailsFragment instance,
      ErrorMessageResolver messageResolver) {
    instance.messageResolver = messageResolver;
  }

  public static void injectViewModelProvider(LoanDetailsFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  /**
   * ChatMessages comes from a testutils package, yet it is injected like any other dependency.
   * Whatever binding backs chatMessagesProvider decides which instance the fragment receives.
   */
  public static void injectChatMessages(LoanDetailsFragment instance, ChatMessages chatMessages) {
    instance.chatMessages = chatMessages;
  }
}
