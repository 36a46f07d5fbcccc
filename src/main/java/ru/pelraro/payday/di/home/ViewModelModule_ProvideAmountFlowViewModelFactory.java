/*
 * Wraps ViewModelModule's amount flow view model method as a Dagger Factory of ViewModel. It keeps
 * the module plus providers for WorkerRepository and IResourceResolver, and resolves both on every
 * get. Both values go through the static provideAmountFlowViewModel, so callers holding plain
 * instances share the same null-checked path.
 */
package ru.pelraro.payday.di.home;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.util.IResourceResolver;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelModule_ProvideAmountFlowViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<IResourceResolver> resourceResolverProvider;

  public ViewModelModule_ProvideAmountFlowViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<IResourceResolver> resourceResolverProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.resourceResolverProvider = resourceResolverProvider;
  }

  @Override
  public ViewModel get() {
    // The repository is requested before the resolver. No value is cached, so each get asks the
    // module for a new view model.
    return provideAmountFlowViewModel(module, workerRepositoryProvider.get(), resourceResolverProvider.get());
  }

  public static ViewModelModule_ProvideAmountFlowViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<IResourceResolver> resourceResolverProvider) {
    return new ViewModelModule_ProvideAmountFlowViewModelFactory(module, workerRepositoryProvider, resourceResolverProvider);
  }

  public static ViewModel provideAmountFlowViewModel(ViewModelModule instance,
      WorkerRepository workerRepository, IResourceResolver resourceResolver) {
    // Throws NullPointerException if the module returns null instead of passing it on.
    return Preconditions.checkNotNullFromProvides(instance.provideAmountFlowViewModel(workerRepository, resourceResolver));
  }
}
