/*
 * Builds WorkerRepositoryImpl for Dagger from two dependencies, an IRestService and a
 * WorkerInformationHolder, each resolved through its own provider when get() is called and then
 * passed to the constructor in that order.
 */
package ru.pelraro.payday.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelraro.payday.api.IRestService;
import ru.pelraro.payday.cache.WorkerInformationHolder;

public final class WorkerRepositoryImpl_Factory implements Factory<WorkerRepositoryImpl> {
  private final Provider<IRestService> restServiceProvider;

  private final Provider<WorkerInformationHolder> workerInformationHolderProvider;

  public WorkerRepositoryImpl_Factory(Provider<IRestService> restServiceProvider,
      Provider<WorkerInformationHolder> workerInformationHolderProvider) {
    this.restServiceProvider = restServiceProvider;
    this.workerInformationHolderProvider = workerInformationHolderProvider;
  }

  @Override
  public WorkerRepositoryImpl get() {
    // Both providers are queried once per call, rest service first, and the results go straight to
    // newInstance, so each call returns a distinct repository.
    return newInstance(restServiceProvider.get(), workerInformationHolderProvider.get());
  }

  public static WorkerRepositoryImpl_Factory create(Provider<IRestService> restServiceProvider,
      Provider<WorkerInformationHolder> workerInformationHolderProvider) {
    return new WorkerRepositoryImpl_Factory(restServiceProvider, workerInformationHolderProvider);
  }

  public static WorkerRepositoryImpl newInstance(IRestService restService,
      WorkerInformationHolder workerInformationHolder) {
    return new WorkerRepositoryImpl(restService, workerInformationHolder);
  }
}
