/*
 * Supplies the ViewModelProvider.Factory that maps ViewModel classes to instances. get resolves a
 * map keyed by ViewModel class from its provider and passes it, with the stored
 * BaseViewModelModule, to the static getViewModelFactory. That method lets the module build the
 * factory and rejects null.
 */
package ru.pelraro.payday.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseViewModelModule_GetViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final BaseViewModelModule module;

  // The map holds finished ViewModel objects, not providers, so the instances are built when the
  // map is resolved.
  private final Provider<Map<Class<? extends ViewModel>, ViewModel>> mapProvider;

  public BaseViewModelModule_GetViewModelFactoryFactory(BaseViewModelModule module,
      Provider<Map<Class<? extends ViewModel>, ViewModel>> mapProvider) {
    this.module = module;
    this.mapProvider = mapProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // A new map is requested from the provider on every get call, and a new factory is built from
    // it.
    return getViewModelFactory(module, mapProvider.get());
  }

  public static BaseViewModelModule_GetViewModelFactoryFactory create(BaseViewModelModule module,
      Provider<Map<Class<? extends ViewModel>, ViewModel>> mapProvider) {
    return new BaseViewModelModule_GetViewModelFactoryFactory(module, mapProvider);
  }

  public static ViewModelProvider.Factory getViewModelFactory(BaseViewModelModule instance,
      Map<Class<? extends ViewModel>, ViewModel> map) {
    // checkNotNullFromProvides throws a NullPointerException if the module's getViewModelFactory
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.getViewModelFactory(map));
  }
}
