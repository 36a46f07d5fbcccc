/*
 * Supplies the two PIN screens, creation and validation, with their dependencies, taking shared
 * objects from a parent AppComponent. Callers get an instance through
 * factory().create(appComponent) and then call inject on a fragment. Injection builds a
 * ViewModelProvider.Factory backed by a map from view-model class to view model, and sets it on
 * the fragment along with any other fields. The component keeps only the parent component and the
 * module as state; each helper method builds fresh objects on every call, so nothing is cached
 * between injections.
 */
package ru.pelraro.payday.di.pincode;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import ru.pelraro.payday.di.AppComponent;
import ru.pelraro.payday.di.BaseViewModelModule_GetViewModelFactoryFactory;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.ui.pin.create.PinCodeCreationFragment;
import ru.pelraro.payday.ui.pin.create.PinCodeCreationFragment_MembersInjector;
import ru.pelraro.payday.ui.pin.create.PinCodeCreationViewModel;
import ru.pelraro.payday.ui.pin.utils.BiometricHelper;
import ru.pelraro.payday.ui.pin.validate.PinCodeValidationFragment;
import ru.pelraro.payday.ui.pin.validate.PinCodeValidationFragment_MembersInjector;
import ru.pelraro.payday.ui.pin.validate.PinCodeValidationViewModel;

public final class DaggerPinCodeComponent implements PinCodeComponent {
  private final AppComponent appComponent;

  private final ViewModelModule viewModelModule;

  private final DaggerPinCodeComponent pinCodeComponent = this;
  private DaggerPinCodeComponent(ViewModelModule viewModelModuleParam, AppComponent appComponentParam) {
    this.viewModelModule = viewModelModuleParam;
    this.appComponent = appComponentParam;
  }

  public static PinCodeComponent.Factory factory() {
    return new DaggerPinCodeComponent.Factory();
  }

  /**
   * Builds a new PinPreferences on every call around the parent's preferences.
   * checkNotNullFromComponent throws a NullPointerException if AppComponent returns null, rather
   * than passing null on.
   */
  private PinPreferences pinPreferences() {
    return new PinPreferences(Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  private BiometricHelper biometricHelper() {
    return new BiometricHelper(Preconditions.checkNotNullFromComponent(appComponent.context()));
  }

  /**
   * Wraps the same parent preferences source as pinPreferences(), but as CommonPreferences; it is
   * also rebuilt on each call.
   */
  private CommonPreferences commonPreferences() {
    return new CommonPreferences(Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  /**
   * Resolves each of the six dependencies directly and hands them to the static provider method,
   * which rejects a null result from the module.
   */
  private ViewModel providePinCodeValidationViewModel() {
    return ViewModelModule_ProvidePinCodeValidationViewModelFactory.providePinCodeValidationViewModel(viewModelModule, pinPreferences(), biometricHelper(), Preconditions.checkNotNullFromComponent(appComponent.preferences()), Preconditions.checkNotNullFromComponent(appComponent.httpErrorsNotifications()), Preconditions.checkNotNullFromComponent(appComponent.workerRepository()), commonPreferences());
  }

  private ViewModel providePinCodeCreationViewModel() {
    return ViewModelModule_ProvidePinCodeCreationViewModelFactory.providePinCodeCreationViewModel(viewModelModule, pinPreferences(), biometricHelper(), Preconditions.checkNotNullFromComponent(appComponent.workerRepository()));
  }

  /**
   * Builds both view models eagerly each time it runs, so injecting either fragment also builds
   * the other screen's view model. Keys are view-model classes so the provider factory can look up
   * the requested type; 2 is the expected number of entries.
   */
  private Map<Class<? extends ViewModel>, ViewModel> mapOfClassOfAndViewModel() {
    return MapBuilder.<Class<? extends ViewModel>, ViewModel>newMapBuilder(2).put(PinCodeValidationViewModel.class, providePinCodeValidationViewModel()).put(PinCodeCreationViewModel.class, providePinCodeCreationViewModel()).build();
  }

  /**
   * Each fragment injection gets a new factory, and so a new map holding two new view models.
   */
  private ViewModelProvider.Factory viewModelProviderFactory() {
    return BaseViewModelModule_GetViewModelFactoryFactory.getViewModelFactory(viewModelModule, mapOfClassOfAndViewModel());
  }

  @Override
  public void inject(PinCodeValidationFragment f) {
    injectPinCodeValidationFragment(f);
  }

  @Override
  public void inject(PinCodeCreationFragment f) {
    injectPinCodeCreationFragment(f);
  }

  /**
   * Sets the view-model factory first, then the message resolver and login feature, both taken
   * from the parent component with a null check.
   */
  private PinCodeValidationFragment injectPinCodeValidationFragment(PinCodeValidationFragment instance) {
    PinCodeValidationFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    PinCodeValidationFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    PinCodeValidationFragment_MembersInjector.injectLoginFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.loginFeature()));
    return instance;
  }

  private PinCodeCreationFragment injectPinCodeCreationFragment(PinCodeCreationFragment instance) {
    PinCodeCreationFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    PinCodeCreationFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    return instance;
  }

  /**
   * Rejects a null parent with checkNotNull before any dependency is touched, and creates a fresh
   * ViewModelModule for each component.
   */
  private static final class Factory implements PinCodeComponent.Factory {
    @Override
    public PinCodeComponent create(AppComponent appComponent) {
      Preconditions.checkNotNull(appComponent);
      return new DaggerPinCodeComponent(new ViewModelModule(), appComponent);
    }
  }
}
