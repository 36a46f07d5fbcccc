/*
 * Builds the limits ViewModel from a WorkerRepository and a ResourceResolver. Each get() resolves
 * both providers, repository first, and passes them with the held ViewModelModule to the static
 * provideLimitsViewModel. That method calls the module and fails fast on a null result.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.util.ResourceResolver;

/**
 * Supplies the limits ViewModel from a WorkerRepository and the concrete ResourceResolver.
 */
public final class ViewModelModule_ProvideLimitsViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<ResourceResolver> resourceResolverProvider;

  /**
   * Keeps references only. Nothing is resolved at construction.
   */
  public ViewModelModule_ProvideLimitsViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<ResourceResolver> resourceResolverProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.resourceResolverProvider = resourceResolverProvider;
  }

  @Override
  public ViewModel get() {
    // Asks both providers on every call, so a non-caching provider yields new instances each time.
    return provideLimitsViewModel(module, workerRepositoryProvider.get(), resourceResolverProvider.get());
  }

  public static ViewModelModule_ProvideLimitsViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<ResourceResolver> resourceResolverProvider) {
    return new ViewModelModule_ProvideLimitsViewModelFactory(module, workerRepositoryProvider, resourceResolverProvider);
  }

  /**
   * Static, so resolved values can be passed without wrapping them in providers.
   */
  public static ViewModel provideLimitsViewModel(ViewModelModule instance,
      WorkerRepository workerRepository, ResourceResolver resourceResolver) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLimitsViewModel(workerRepository, resourceResolver));
  }
}
