/*
 * Builds the debug ViewModel from debug preferences, general preferences and a host string. Each
 * get() pulls one value from each of the three providers, in argument order, and passes them with
 * the held ViewModelModule to the static provideDebugViewModel. That method calls the module and
 * rejects a null result.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.ui.debug.DebugPreferences;

/**
 * Supplies the debug ViewModel. The host is the String bound under "API_HOST".
 */
public final class ViewModelModule_ProvideDebugViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<DebugPreferences> debugPreferencesProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<String> hostProvider;

  public ViewModelModule_ProvideDebugViewModelFactory(ViewModelModule module,
      Provider<DebugPreferences> debugPreferencesProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<String> hostProvider) {
    this.module = module;
    this.debugPreferencesProvider = debugPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
    this.hostProvider = hostProvider;
  }

  @Override
  public ViewModel get() {
    return provideDebugViewModel(module, debugPreferencesProvider.get(), preferencesProvider.get(), hostProvider.get());
  }

  /**
   * Keeps the providers without calling any of them. Resolution waits for get().
   */
  public static ViewModelModule_ProvideDebugViewModelFactory create(ViewModelModule module,
      Provider<DebugPreferences> debugPreferencesProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<String> hostProvider) {
    return new ViewModelModule_ProvideDebugViewModelFactory(module, debugPreferencesProvider, preferencesProvider, hostProvider);
  }

  /**
   * The module method is called on the given instance, unlike the module objects reached through
   * INSTANCE. Being static, it also accepts values that were resolved elsewhere.
   */
  public static ViewModel provideDebugViewModel(ViewModelModule instance,
      DebugPreferences debugPreferences,
      IPreferences preferences,
      String host) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDebugViewModel(debugPreferences, preferences, host));
  }
}
