/*
 * Supplies the story screen's ViewModel from a single dependency, CommonPreferences, fetched from
 * its provider and passed to ViewModelModule.provideStoryViewModel. Every get() creates a new
 * result; the component keeps one per instance through DoubleCheck.
 */
package ru.pelraro.payday.di.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;

public final class ViewModelModule_ProvideStoryViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public ViewModelModule_ProvideStoryViewModelFactory(ViewModelModule module,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.module = module;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public ViewModel get() {
    return provideStoryViewModel(module, commonPreferencesProvider.get());
  }

  public static ViewModelModule_ProvideStoryViewModelFactory create(ViewModelModule module,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new ViewModelModule_ProvideStoryViewModelFactory(module, commonPreferencesProvider);
  }

  public static ViewModel provideStoryViewModel(ViewModelModule instance,
      CommonPreferences commonPreferences) {
    // A null from the module method raises NullPointerException here, so this factory never yields
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoryViewModel(commonPreferences));
  }
}
