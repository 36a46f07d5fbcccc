/*
 * Sets the three injected fields of a PhoneStepFragment: two through
 * BaseLoginFragment_MembersInjector and its own viewModelFactory. The providers are stored at
 * construction and asked for values only inside injectMembers.
 */
package ru.pelraro.payday.ui.twofactor;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.ui.common.BaseLoginFragment_MembersInjector;
import ru.pelraro.payday.util.ErrorMessageResolver;

/**
 * Fills PhoneStepFragment fields; the base-class fields go through BaseLoginFragment_MembersInjector.
 */
public final class PhoneStepFragment_MembersInjector implements MembersInjector<PhoneStepFragment> {
  private final Provider<AnalyticManager> amProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Stores the providers without resolving them; nothing is fetched until injectMembers runs.
   */
  public PhoneStepFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.amProvider = amProvider;
    this.messageResolverProvider = messageResolverProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PhoneStepFragment> create(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PhoneStepFragment_MembersInjector(amProvider, messageResolverProvider, viewModelFactoryProvider);
  }

  /**
   * Each call fetches one value per provider, in the order written, base-class fields first;
   * whether fragments share a value depends on the binding's scope.
   */
  @Override
  public void injectMembers(PhoneStepFragment instance) {
    BaseLoginFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseLoginFragment_MembersInjector.injectMessageResolver(instance, messageResolverProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field straight, so viewModelFactory must be visible from this package; the value
   * is stored as given, with no check.
   */
  public static void injectViewModelFactory(PhoneStepFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
