/*
 * Writes BaseLoginFragment's analytics manager and error resolver from stored providers when
 * injectMembers runs; create is a plain factory for the injector. BaseLoginFragment.handleError
 * reads messageResolver on every call, so these fields must be in place before that. The call to
 * injectDependencies in onAttach is the hook for setting them.
 */
package ru.pelraro.payday.ui.common;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.util.ErrorMessageResolver;

/**
 * Fills the fields every login screen shares. The screen injectors call its static setters first,
 * then set their own fields.
 */
public final class BaseLoginFragment_MembersInjector implements MembersInjector<BaseLoginFragment> {
  private final Provider<AnalyticManager> amProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  public BaseLoginFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider) {
    this.amProvider = amProvider;
    this.messageResolverProvider = messageResolverProvider;
  }

  public static MembersInjector<BaseLoginFragment> create(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider) {
    return new BaseLoginFragment_MembersInjector(amProvider, messageResolverProvider);
  }

  @Override
  public void injectMembers(BaseLoginFragment instance) {
    injectAm(instance, amProvider.get());
    injectMessageResolver(instance, messageResolverProvider.get());
  }

  public static void injectAm(BaseLoginFragment instance, AnalyticManager am) {
    instance.am = am;
  }

  /**
   * ErrorLoginFragment also reads this field in onViewCreated, to turn the error text into a
   * description.
   */
  public static void injectMessageResolver(BaseLoginFragment instance, ErrorMessageResolver messageResolver) {
    instance.messageResolver = messageResolver;
  }
}
