/*
 * Puts a view-model factory and a ReviewManager into DebugFragment. The providers are stored at
 * construction and each is read once per injectMembers call. The static setters then write the
 * values straight into the fragment's fields.
 */
package ru.pelraro.payday.ui.debug;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.ui.common.ReviewManager;

/**
 * Fills the fields DebugFragment declares itself; its base class has none to inject.
 */
public final class DebugFragment_MembersInjector implements MembersInjector<DebugFragment> {
  /**
   * Named after the fragment's viewModelProvider field, which holds a ViewModelProvider.Factory
   * rather than a ViewModelProvider.
   */
  private final Provider<ViewModelProvider.Factory> viewModelProviderProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  public DebugFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProviderProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    this.viewModelProviderProvider = viewModelProviderProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  public static MembersInjector<DebugFragment> create(Provider<ViewModelProvider.Factory> viewModelProviderProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    return new DebugFragment_MembersInjector(viewModelProviderProvider, reviewManagerProvider);
  }

  @Override
  public void injectMembers(DebugFragment instance) {
    injectViewModelProvider(instance, viewModelProviderProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
  }

  public static void injectViewModelProvider(DebugFragment instance, ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  /**
   * Each injection asks the provider anew, so this ReviewManager is shared with other screens only
   * if the provider returns one object.
   */
  public static void injectReviewManager(DebugFragment instance, ReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }
}
