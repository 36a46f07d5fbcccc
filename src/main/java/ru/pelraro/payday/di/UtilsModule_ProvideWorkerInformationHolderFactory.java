/*
 * Gives out WorkerInformationHolder objects by calling provideWorkerInformationHolder on a
 * UtilsModule instance held by the factory.
 */
package ru.pelraro.payday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.payday.cache.WorkerInformationHolder;

public final class UtilsModule_ProvideWorkerInformationHolderFactory implements Factory<WorkerInformationHolder> {
  /**
   * A module object is stored rather than a static INSTANCE, so the factory needs one at
   * construction and uses it for every get().
   */
  private final UtilsModule module;

  public UtilsModule_ProvideWorkerInformationHolderFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public WorkerInformationHolder get() {
    return provideWorkerInformationHolder(module);
  }

  public static UtilsModule_ProvideWorkerInformationHolderFactory create(UtilsModule module) {
    return new UtilsModule_ProvideWorkerInformationHolderFactory(module);
  }

  public static WorkerInformationHolder provideWorkerInformationHolder(UtilsModule instance) {
    // Rejects a null holder with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkerInformationHolder());
  }
}
