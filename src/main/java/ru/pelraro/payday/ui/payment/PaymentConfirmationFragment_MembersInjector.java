/*
 * Assigns the three injected fields of a PaymentConfirmationFragment. injectMembers resolves each
 * provider once per fragment. The analytics manager and the error message resolver go through
 * BaseBottomSheetDialogFragment_MembersInjector. The view-model factory is written by this class's
 * single static setter. Construction only stores the providers.
 */
package ru.pelraro.payday.ui.payment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.ui.common.BaseBottomSheetDialogFragment_MembersInjector;
import ru.pelraro.payday.util.ErrorMessageResolver;

/**
 * Fills PaymentConfirmationFragment fields, including those declared on BaseBottomSheetDialogFragment, which are set through the base class's own static setters.
 */
public final class PaymentConfirmationFragment_MembersInjector implements MembersInjector<PaymentConfirmationFragment> {
  private final Provider<AnalyticManager> amProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PaymentConfirmationFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.amProvider = amProvider;
    this.messageResolverProvider = messageResolverProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * This wraps the constructor with the same argument order. All three types differ, so a swapped
   * call does not compile.
   */
  public static MembersInjector<PaymentConfirmationFragment> create(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PaymentConfirmationFragment_MembersInjector(amProvider, messageResolverProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentConfirmationFragment instance) {
    // The base-sheet fields are set before the factory. If a get throws, the fields after it stay
    // unset.
    BaseBottomSheetDialogFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseBottomSheetDialogFragment_MembersInjector.injectMessageResolver(instance, messageResolverProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * This is a plain assignment with no null check, and it can be called on its own to replace the
   * factory.
   */
  public static void injectViewModelFactory(PaymentConfirmationFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
