/*
 * Dagger members injector for ImagePreviewFragment, with five providers. The four BaseFragment
 * values go through BaseFragment_MembersInjector, and the android.app.DownloadManager is written
 * by injectDownloadManager. No view model factory provider is held.
 */
package ru.pelraro.payday.ui.chat;

import android.app.DownloadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.ui.common.BaseFragment_MembersInjector;
import ru.pelraro.payday.ui.common.ReviewManager;
import ru.pelraro.payday.utils.UptimeHolder;

/**
 * Fills ImagePreviewFragment fields, including those declared on its base fragment. Those base
 * fields are set through the base class's own static setters, not here.
 */
public final class ImagePreviewFragment_MembersInjector implements MembersInjector<ImagePreviewFragment> {
  /**
   * Stores providers rather than values, so each injectMembers call fetches its values again.
   */
  private final Provider<AnalyticManager> amProvider;

  private final Provider<UptimeHolder> uptimeHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  /**
   * Supplies the DownloadManager that is set on the fragment.
   */
  private final Provider<DownloadManager> downloadManagerProvider;

  /**
   * Only stores the providers; nothing is resolved here.
   */
  public ImagePreviewFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    this.amProvider = amProvider;
    this.uptimeHolderProvider = uptimeHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  /**
   * Forwards to the constructor with the same argument order.
   */
  public static MembersInjector<ImagePreviewFragment> create(Provider<AnalyticManager> amProvider,
      Provider<UptimeHolder> uptimeHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new ImagePreviewFragment_MembersInjector(amProvider, uptimeHolderProvider, commonPreferencesProvider, reviewManagerProvider, downloadManagerProvider);
  }

  /**
   * Sets the base fields before downloadManager, with one get() per provider on each call.
   */
  @Override
  public void injectMembers(ImagePreviewFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, amProvider.get());
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferencesProvider.get());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    injectDownloadManager(instance, downloadManagerProvider.get());
  }

  /**
   * Static, so a ready DownloadManager can be set without a provider. It writes the field
   * directly, so downloadManager must stay visible to this package.
   */
  public static void injectDownloadManager(ImagePreviewFragment instance,
      DownloadManager downloadManager) {
    instance.downloadManager = downloadManager;
  }
}
