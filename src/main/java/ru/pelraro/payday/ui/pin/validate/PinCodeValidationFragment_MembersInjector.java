/*
 * Supplies a PinCodeValidationFragment with a login feature, an error-message resolver and a
 * view-model factory. The constructor stores three providers. injectMembers fetches one value from
 * each per call and writes it with the matching static setter, so the fields are overwritten on
 * every injection.
 */
package ru.pelraro.payday.ui.pin.validate;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.feature.LoginFeature;
import ru.pelraro.payday.util.ErrorMessageResolver;

/**
 * Fills the three injected fields of PinCodeValidationFragment in declaration order.
 */
public final class PinCodeValidationFragment_MembersInjector implements MembersInjector<PinCodeValidationFragment> {
  private final Provider<LoginFeature> loginFeatureProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public PinCodeValidationFragment_MembersInjector(Provider<LoginFeature> loginFeatureProvider,
      Provider<ErrorMessageResolver> messageResolverProvider, Provider<ViewModelProvider.Factory>
      viewModelProvider) {
    this.loginFeatureProvider = loginFeatureProvider;
    this.messageResolverProvider = messageResolverProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(PinCodeValidationFragment instance) {
    // The three writes are independent of each other. If a provider's get() throws, the fields
    // after it stay unset while the earlier ones keep their new values.
    injectLoginFeature(instance, loginFeatureProvider.get());
    injectMessageResolver(instance, messageResolverProvider.get());
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  /**
   * Public static setters let code that already holds a LoginFeature fill the field without
   * building this injector.
   */
  public static void injectLoginFeature(PinCodeValidationFragment instance,
      LoginFeature loginFeature) {
    instance.loginFeature = loginFeature;
  }

  public static void injectMessageResolver(PinCodeValidationFragment instance,
      ErrorMessageResolver messageResolver) {
    instance.messageResolver = messageResolver;
  }

  public static void injectViewModelProvider(PinCodeValidationFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
