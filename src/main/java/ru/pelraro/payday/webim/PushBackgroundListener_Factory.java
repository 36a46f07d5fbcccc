/*
 * Builds PushBackgroundListener objects for Dagger injection. It holds three providers and, on
 * each get call, takes one value from each and passes them to the listener's constructor in that
 * order. create wraps providers into a factory, while newInstance builds a listener from values
 * that are already resolved.
 */
package ru.pelraro.payday.webim;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelraro.payday.firebase.PushMessagesService;
import ru.pelraro.payday.notification.NotificationManager;
import ru.pelraro.payday.preferences.CommonPreferences;

public final class PushBackgroundListener_Factory
    implements Factory<PushBackgroundListener> {
  private final Provider<PushMessagesService> pushMessagesServiceProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public PushBackgroundListener_Factory(
      Provider<PushMessagesService> pushMessagesServiceProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.pushMessagesServiceProvider = pushMessagesServiceProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public PushBackgroundListener get() {
    // Each call asks all three providers again and builds a new listener, so whether the
    // dependencies are shared across listeners depends on how those providers are scoped.
    return new PushBackgroundListener(
        pushMessagesServiceProvider.get(),
        notificationManagerProvider.get(),
        commonPreferencesProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get runs.
   */
  public static PushBackgroundListener_Factory create(
      Provider<PushMessagesService> pushMessagesServiceProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new PushBackgroundListener_Factory(
        pushMessagesServiceProvider,
        notificationManagerProvider,
        commonPreferencesProvider);
  }

  /** Proxies {@link PushBackgroundListener#PushBackgroundListener(PushMessagesService, NotificationManager, CommonPreferences)}. */
  public static PushBackgroundListener newInstance(
      PushMessagesService pushMessagesService,
      NotificationManager notificationManager,
      CommonPreferences commonPreferences) {
    // Unlike get, this takes finished values, so no provider lookup happens here.
    return new PushBackgroundListener(
        pushMessagesService,
        notificationManager,
        commonPreferences);
  }
}
