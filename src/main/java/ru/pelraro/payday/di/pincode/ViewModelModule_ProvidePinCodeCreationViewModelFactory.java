/*
 * Creates the PIN-creation view model by passing PinPreferences, BiometricHelper and
 * WorkerRepository to the module's provider method. get() pulls one value from each Provider per
 * call, so each request can yield a new view model. The static providePinCodeCreationViewModel
 * lets a caller that already holds the dependencies skip the providers, as DaggerPinCodeComponent
 * does.
 */
package ru.pelraro.payday.di.pincode;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.ui.pin.utils.BiometricHelper;

public final class ViewModelModule_ProvidePinCodeCreationViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<PinPreferences> preferencesProvider;

  private final Provider<BiometricHelper> biometricHelperProvider;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  public ViewModelModule_ProvidePinCodeCreationViewModelFactory(ViewModelModule module,
      Provider<PinPreferences> preferencesProvider,
      Provider<BiometricHelper> biometricHelperProvider,
      Provider<WorkerRepository> workerRepositoryProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.biometricHelperProvider = biometricHelperProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
  }

  @Override
  public ViewModel get() {
    return providePinCodeCreationViewModel(module, preferencesProvider.get(), biometricHelperProvider.get(), workerRepositoryProvider.get());
  }

  /**
   * Only wraps the constructor and checks no argument, so a null Provider fails later, when get()
   * dereferences it.
   */
  public static ViewModelModule_ProvidePinCodeCreationViewModelFactory create(ViewModelModule module,
      Provider<PinPreferences> preferencesProvider,
      Provider<BiometricHelper> biometricHelperProvider,
      Provider<WorkerRepository> workerRepositoryProvider) {
    return new ViewModelModule_ProvidePinCodeCreationViewModelFactory(module, preferencesProvider, biometricHelperProvider, workerRepositoryProvider);
  }

  public static ViewModel providePinCodeCreationViewModel(ViewModelModule instance,
      PinPreferences preferences, BiometricHelper biometricHelper,
      WorkerRepository workerRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers never receive a null ViewModel.
    return Preconditions.checkNotNullFromProvides(instance.providePinCodeCreationViewModel(preferences, biometricHelper, workerRepository));
  }
}
