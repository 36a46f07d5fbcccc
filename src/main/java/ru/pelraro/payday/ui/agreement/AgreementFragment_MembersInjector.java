/*
 * Dagger members injector for AgreementFragment. It keeps one Provider per injected field, and in
 * injectMembers it calls get() on each provider and writes the result into the fragment.
 */
package ru.pelraro.payday.ui.agreement;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.ui.common.BaseLoginFragment_MembersInjector;
import ru.pelraro.payday.util.ErrorMessageResolver;

/**
 * Fills AgreementFragment fields; the base-class fields go through BaseLoginFragment_MembersInjector.
 */
public final class AgreementFragment_MembersInjector implements MembersInjector<AgreementFragment> {
  private final Provider<AnalyticManager> amProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public AgreementFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.amProvider = amProvider;
    this.messageResolverProvider = messageResolverProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AgreementFragment> create(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AgreementFragment_MembersInjector(amProvider, messageResolverProvider, viewModelFactoryProvider);
  }

  /**
   * Sets the base fields first, then viewModelFactory. Each call asks every provider again, so
   * whether fragments share an instance depends on how that binding is scoped.
   */
  @Override
  public void injectMembers(AgreementFragment instance) {
    BaseLoginFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseLoginFragment_MembersInjector.injectMessageResolver(instance, messageResolverProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a ready value can be set without a provider. It writes the field directly, so
   * viewModelFactory must stay reachable from this package.
   */
  public static void injectViewModelFactory(AgreementFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
