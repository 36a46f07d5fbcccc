/*
 * Writes the view-model factory into a StoriesContainerFragment. The constructor stores one
 * provider, and each injectMembers call resolves it once and passes the result to the static
 * setter.
 */
package ru.pelraro.payday.ui.stories;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;


/**
 * StoriesContainerFragment has one injected field, the view-model factory.
 */
public final class StoriesContainerFragment_MembersInjector implements MembersInjector<StoriesContainerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public StoriesContainerFragment_MembersInjector(Provider<ViewModelProvider.Factory>
      viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(StoriesContainerFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  /**
   * Direct field write, so the fragment's viewModelProvider must not be private; no null check is
   * made.
   */
  public static void injectViewModelProvider(StoriesContainerFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
