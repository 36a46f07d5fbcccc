/*
 * Lets a component obtain the MoneyVisibility ViewModel. get() reads DebugPreferences from its
 * provider and passes it, with the stored module, to the static provideMoneyVisibilityViewModel,
 * which calls the module and rejects a null result.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.ui.debug.DebugPreferences;

/**
 * Supplies the MoneyVisibility ViewModel from DebugPreferences, typed only as ViewModel.
 */
public final class ViewModelModule_ProvideMoneyVisibilityViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<DebugPreferences> debugPreferencesProvider;

  public ViewModelModule_ProvideMoneyVisibilityViewModelFactory(ViewModelModule module,
      Provider<DebugPreferences> debugPreferencesProvider) {
    this.module = module;
    this.debugPreferencesProvider = debugPreferencesProvider;
  }

  @Override
  public ViewModel get() {
    // DebugPreferences is fetched on every call, so each new ViewModel gets whatever the provider
    // yields at that moment.
    return provideMoneyVisibilityViewModel(module, debugPreferencesProvider.get());
  }

  public static ViewModelModule_ProvideMoneyVisibilityViewModelFactory create(ViewModelModule module,
      Provider<DebugPreferences> debugPreferencesProvider) {
    return new ViewModelModule_ProvideMoneyVisibilityViewModelFactory(module, debugPreferencesProvider);
  }

  public static ViewModel provideMoneyVisibilityViewModel(ViewModelModule instance,
      DebugPreferences debugPreferences) {
    // A null from the module method becomes an exception here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideMoneyVisibilityViewModel(debugPreferences));
  }
}
