/*
 * Builds GetWorkerInformationInteractor instances by taking a WorkerRepository and a
 * WorkerInformationHolder from two providers and passing them to the constructor. The instance get
 * path and the static newInstance path share one construction step, so a change to the
 * constructor's arguments needs both updated together.
 */
package ru.pelraro.payday.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelraro.payday.cache.WorkerInformationHolder;
import ru.pelraro.payday.repositories.WorkerRepository;

public final class GetWorkerInformationInteractor_Factory implements Factory<GetWorkerInformationInteractor> {
  private final Provider<WorkerRepository> workerRepositoryProvider;

  private final Provider<WorkerInformationHolder> workerInformationHolderProvider;

  public GetWorkerInformationInteractor_Factory(Provider<WorkerRepository> workerRepositoryProvider,
      Provider<WorkerInformationHolder> workerInformationHolderProvider) {
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.workerInformationHolderProvider = workerInformationHolderProvider;
  }

  @Override
  public GetWorkerInformationInteractor get() {
    // Each call asks both providers again, so whether the repository and holder are shared or
    // fresh depends on how those providers are scoped. The factory keeps no instance itself.
    return newInstance(workerRepositoryProvider.get(), workerInformationHolderProvider.get());
  }

  public static GetWorkerInformationInteractor_Factory create(
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<WorkerInformationHolder> workerInformationHolderProvider) {
    return new GetWorkerInformationInteractor_Factory(workerRepositoryProvider, workerInformationHolderProvider);
  }

  public static GetWorkerInformationInteractor newInstance(WorkerRepository workerRepository,
      WorkerInformationHolder workerInformationHolder) {
    return new GetWorkerInformationInteractor(workerRepository, workerInformationHolder);
  }
}
