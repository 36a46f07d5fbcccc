/*
 * Puts the view-model factory into a StoryFragment: the provider kept by the constructor is
 * resolved once per injectMembers call and handed to the static setter below.
 */
package ru.pelraro.payday.ui.stories;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;


/**
 * StoryFragment has one injected field, the view-model factory.
 */
public final class StoryFragment_MembersInjector implements MembersInjector<StoryFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public StoryFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(StoryFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  /**
   * Assigns the field as given, so StoryFragment must keep viewModelProvider non-private.
   */
  public static void injectViewModelProvider(StoryFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
