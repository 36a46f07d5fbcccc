/*
 * Sets an ErrorFragment's messageResolver field from a Provider held since construction, asking
 * that provider for a value on each injectMembers call.
 */
package ru.pelraro.payday.ui.error;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.util.ErrorMessageResolver;

public final class ErrorFragment_MembersInjector implements MembersInjector<ErrorFragment> {
  private final Provider<ErrorMessageResolver> messageResolverProvider;

  public ErrorFragment_MembersInjector(Provider<ErrorMessageResolver> messageResolverProvider) {
    this.messageResolverProvider = messageResolverProvider;
  }

  public static MembersInjector<ErrorFragment> create(
      Provider<ErrorMessageResolver> messageResolverProvider) {
    return new ErrorFragment_MembersInjector(messageResolverProvider);
  }

  @Override
  public void injectMembers(ErrorFragment instance) {
    // The provider is read before the field is touched, so if get() throws, the fragment keeps its
    // earlier messageResolver value.
    injectMessageResolver(instance, messageResolverProvider.get());
  }

  public static void injectMessageResolver(ErrorFragment instance,
      ErrorMessageResolver messageResolver) {
    instance.messageResolver = messageResolver;
  }
}
