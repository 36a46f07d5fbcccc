/*
 * Hands out a DownloadManager: get resolves a Context, then the static provideDownloadManager asks
 * the AndroidModule singleton for the manager and fails fast if it gets null.
 */
package ru.pelraro.payday.di;

import android.app.DownloadManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
  private final Provider<Context> ctxProvider;

  public AndroidModule_ProvideDownloadManagerFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public DownloadManager get() {
    // Each get call runs the full chain again; any reuse of one DownloadManager instance depends
    // on what the module itself returns.
    return provideDownloadManager(ctxProvider.get());
  }

  public static AndroidModule_ProvideDownloadManagerFactory create(Provider<Context> ctxProvider) {
    return new AndroidModule_ProvideDownloadManagerFactory(ctxProvider);
  }

  public static DownloadManager provideDownloadManager(Context ctx) {
    // checkNotNullFromProvides converts a null result into a NullPointerException, so a null
    // manager never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(AndroidModule.INSTANCE.provideDownloadManager(ctx));
  }
}
