/*
 * Gives a PinCodeCreationFragment its view-model factory and analytics manager. Two providers are
 * stored at construction, and injectMembers fetches one value from each and passes it to the
 * matching static setter.
 */
package ru.pelraro.payday.ui.pin.create;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;

/**
 * Fills the view-model factory and the analytics manager of PinCodeCreationFragment. The
 * component calls the static setters directly.
 */
public final class PinCodeCreationFragment_MembersInjector implements MembersInjector<PinCodeCreationFragment> {
  /**
   * Holds a Provider of ViewModelProvider.Factory, and its get() result is what
   * injectViewModelProvider stores.
   */
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<AnalyticManager> amProvider;

  public PinCodeCreationFragment_MembersInjector(Provider<ViewModelProvider.Factory>
      viewModelProvider, Provider<AnalyticManager> amProvider) {
    this.viewModelProvider = viewModelProvider;
    this.amProvider = amProvider;
  }

  @Override
  public void injectMembers(PinCodeCreationFragment instance) {
    // The factory is set first and analytics second, and both are unconditional field writes.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectAm(instance, amProvider.get());
  }

  public static void injectViewModelProvider(PinCodeCreationFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectAm(PinCodeCreationFragment instance, AnalyticManager am) {
    instance.am = am;
  }
}
