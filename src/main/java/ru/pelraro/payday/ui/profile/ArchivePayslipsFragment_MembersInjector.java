/*
 * Fills an ArchivePayslipsFragment with a view-model factory and an analytics manager. Both
 * providers come in through the constructor or create(). injectMembers takes one value from each
 * and writes it through this class's own static setters, without calling the base-fragment
 * injector.
 */
package ru.pelraro.payday.ui.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;

/**
 * Fills the fields ArchivePayslipsFragment declares itself; its base class has none to inject.
 */
public final class ArchivePayslipsFragment_MembersInjector implements MembersInjector<ArchivePayslipsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProviderProvider;

  private final Provider<AnalyticManager> amProvider;

  public ArchivePayslipsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProviderProvider,
      Provider<AnalyticManager> amProvider) {
    this.viewModelProviderProvider = viewModelProviderProvider;
    this.amProvider = amProvider;
  }

  public static MembersInjector<ArchivePayslipsFragment> create(Provider<ViewModelProvider.Factory> viewModelProviderProvider,
      Provider<AnalyticManager> amProvider) {
    return new ArchivePayslipsFragment_MembersInjector(viewModelProviderProvider, amProvider);
  }

  @Override
  public void injectMembers(ArchivePayslipsFragment instance) {
    // The factory is written before the analytics manager. Both writes are unconditional, so a
    // repeated injection replaces both fields.
    injectViewModelProvider(instance, viewModelProviderProvider.get());
    injectAm(instance, amProvider.get());
  }

  public static void injectViewModelProvider(ArchivePayslipsFragment instance, ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  /**
   * This setter targets the am field as seen through ArchivePayslipsFragment and is separate from
   * the base injector's injectAm.
   */
  public static void injectAm(ArchivePayslipsFragment instance, AnalyticManager am) {
    instance.am = am;
  }
}
