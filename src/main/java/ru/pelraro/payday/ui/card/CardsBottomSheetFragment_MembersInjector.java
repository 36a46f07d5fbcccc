/*
 * Dagger members injector for CardsBottomSheetFragment, with three providers. am and
 * messageResolver go to BaseBottomSheetDialogFragment_MembersInjector, and the view model factory
 * is written here by injectViewModelProvider.
 */
package ru.pelraro.payday.ui.card;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.ui.common.BaseBottomSheetDialogFragment_MembersInjector;
import ru.pelraro.payday.util.ErrorMessageResolver;

/**
 * Fills CardsBottomSheetFragment fields, including those declared on BaseBottomSheetDialogFragment, which are set through the base class's own static setters.
 */
public final class CardsBottomSheetFragment_MembersInjector implements MembersInjector<CardsBottomSheetFragment> {
  /**
   * Stores providers rather than values, so every injectMembers call fetches again.
   */
  private final Provider<AnalyticManager> amProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProviderProvider;

  /**
   * Stores the providers in argument order; nothing is fetched yet.
   */
  public CardsBottomSheetFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider) {
    this.amProvider = amProvider;
    this.messageResolverProvider = messageResolverProvider;
    this.viewModelProviderProvider = viewModelProviderProvider;
  }

  public static MembersInjector<CardsBottomSheetFragment> create(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderProvider) {
    return new CardsBottomSheetFragment_MembersInjector(amProvider, messageResolverProvider, viewModelProviderProvider);
  }

  /**
   * Sets the base fields first, then viewModelProvider. The scope of each binding decides whether
   * get() shares instances.
   */
  @Override
  public void injectMembers(CardsBottomSheetFragment instance) {
    BaseBottomSheetDialogFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseBottomSheetDialogFragment_MembersInjector.injectMessageResolver(instance, messageResolverProvider.get());
    injectViewModelProvider(instance, viewModelProviderProvider.get());
  }

  /**
   * Static, so a ready Factory can be set directly. The field it writes must stay visible to this
   * package.
   */
  public static void injectViewModelProvider(CardsBottomSheetFragment instance, ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
