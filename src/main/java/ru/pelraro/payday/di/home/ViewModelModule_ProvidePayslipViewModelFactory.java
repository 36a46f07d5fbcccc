/*
 * Supplies the payslip ViewModel by passing a worker repository and Android's DownloadManager to
 * the module's providePayslipViewModel, taking each from its provider only when get() runs,
 * through a static helper that rejects a null result.
 */
package ru.pelraro.payday.di.home;

import android.app.DownloadManager;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.repositories.WorkerRepository;

public final class ViewModelModule_ProvidePayslipViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  /**
   * Provider of the system DownloadManager; it is read only inside get(), never at construction.
   */
  private final Provider<DownloadManager> downloadManagerProvider;

  public ViewModelModule_ProvidePayslipViewModelFactory(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    this.module = module;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public ViewModel get() {
    return providePayslipViewModel(module, workerRepositoryProvider.get(), downloadManagerProvider.get());
  }

  public static ViewModelModule_ProvidePayslipViewModelFactory create(ViewModelModule module,
      Provider<WorkerRepository> workerRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new ViewModelModule_ProvidePayslipViewModelFactory(module, workerRepositoryProvider, downloadManagerProvider);
  }

  public static ViewModel providePayslipViewModel(ViewModelModule instance,
      WorkerRepository workerRepository, DownloadManager downloadManager) {
    // Throws a NullPointerException if the module returns null, otherwise passes its ViewModel
    // through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.providePayslipViewModel(workerRepository, downloadManager));
  }
}
