/*
 * Supplies the push-settings ViewModel, which needs only common preferences: get() resolves them
 * from their provider and passes them with the module to providePushSettingsViewModel, rejecting a
 * null result.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.CommonPreferences;

public final class ViewModelModule_ProvidePushSettingsViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public ViewModelModule_ProvidePushSettingsViewModelFactory(ViewModelModule module,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.module = module;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public ViewModel get() {
    // Asks the provider on each call; this factory stores no preferences value itself.
    return providePushSettingsViewModel(module, commonPreferencesProvider.get());
  }

  public static ViewModelModule_ProvidePushSettingsViewModelFactory create(ViewModelModule module,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new ViewModelModule_ProvidePushSettingsViewModelFactory(module, commonPreferencesProvider);
  }

  public static ViewModel providePushSettingsViewModel(ViewModelModule instance,
      CommonPreferences commonPreferences) {
    // A null from the module method is reported as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePushSettingsViewModel(commonPreferences));
  }
}
