/*
 * Supplies the debug ViewModel from debug preferences, app preferences and a host string. get()
 * reads the three providers and passes them to the static method, which calls the module and
 * throws NullPointerException if it returns null. The debug component calls that static method
 * directly with values it already holds.
 */
package ru.pelraro.payday.di.debug;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.ui.debug.DebugPreferences;

public final class DebugViewModelModule_ProvideDebugViewModelFactory implements Factory<ViewModel> {
  private final DebugViewModelModule module;

  private final Provider<DebugPreferences> debugPreferencesProvider;

  private final Provider<IPreferences> preferencesProvider;

  /**
   * The host is read from its provider on each get(), so if the provider's value changes, the next
   * ViewModel built receives the new one.
   */
  private final Provider<String> hostProvider;

  public DebugViewModelModule_ProvideDebugViewModelFactory(DebugViewModelModule module,
      Provider<DebugPreferences> debugPreferencesProvider,
      Provider<IPreferences> preferencesProvider, Provider<String> hostProvider) {
    this.module = module;
    this.debugPreferencesProvider = debugPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
    this.hostProvider = hostProvider;
  }

  @Override
  public ViewModel get() {
    return provideDebugViewModel(module, debugPreferencesProvider.get(), preferencesProvider.get(), hostProvider.get());
  }

  public static DebugViewModelModule_ProvideDebugViewModelFactory create(
      DebugViewModelModule module, Provider<DebugPreferences> debugPreferencesProvider,
      Provider<IPreferences> preferencesProvider, Provider<String> hostProvider) {
    return new DebugViewModelModule_ProvideDebugViewModelFactory(module, debugPreferencesProvider, preferencesProvider, hostProvider);
  }

  public static ViewModel provideDebugViewModel(DebugViewModelModule instance,
      DebugPreferences debugPreferences, IPreferences preferences, String host) {
    // A null from the module becomes a NullPointerException here. Otherwise the module's ViewModel
    // is returned as is.
    return Preconditions.checkNotNullFromProvides(instance.provideDebugViewModel(debugPreferences, preferences, host));
  }
}
