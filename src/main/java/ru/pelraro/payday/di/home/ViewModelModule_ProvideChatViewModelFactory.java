/*
 * Builds the chat ViewModel for dependency injection by handing the ViewModelModule and eight
 * resolved dependencies to the module's provideChatViewModel. A component gets an instance from
 * create() and keeps it as its Provider. Each later get() asks every stored provider for its value
 * and passes the values, in the constructor's order, to the static provideChatViewModel. That
 * static method is the only place here that calls the module, and it turns a null result from the
 * module into an exception.
 */
package ru.pelraro.payday.di.home;

import android.app.Application;
import android.app.DownloadManager;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.payday.notification.NotificationManager;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.testutils.ChatMessages;
import ru.pelraro.payday.utils.ProfileNotifications;

/**
 * Supplies the chat ViewModel of the home screens through the module's provideChatViewModel.
 * get() pulls one value from each of the eight providers and builds a new ViewModel.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelModule_ProvideChatViewModelFactory implements Factory<ViewModel> {
  // The module instance whose provideChatViewModel does the actual construction; the factory only
  // gathers the arguments for it.
  private final ViewModelModule module;

  private final Provider<Application> appProvider;

  private final Provider<WorkerRepository> workerRepositoryProvider;

  // Supplies the chatAccountName argument; whatever String the component binds to this provider is
  // passed through unchanged.
  private final Provider<String> chatAccountNameProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<ChatMessages> chatMessagesProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<ProfileNotifications> profileNotificationsProvider;

  // Only stores the module and the providers. Nothing is resolved until get(), so building the
  // factory creates neither the ViewModel nor any of its dependencies.
  public ViewModelModule_ProvideChatViewModelFactory(ViewModelModule module,
      Provider<Application> appProvider, Provider<WorkerRepository> workerRepositoryProvider,
      Provider<String> chatAccountNameProvider, Provider<DownloadManager> downloadManagerProvider,
      Provider<ChatMessages> chatMessagesProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ProfileNotifications> profileNotificationsProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.chatAccountNameProvider = chatAccountNameProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.chatMessagesProvider = chatMessagesProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.profileNotificationsProvider = profileNotificationsProvider;
  }

  @Override
  public ViewModel get() {
    // The values are read afresh on every call. Whether two ViewModels share a dependency
    // therefore depends only on how each provider was bound. The argument order must match the
    // parameter list of provideChatViewModel.
    return provideChatViewModel(module, appProvider.get(), workerRepositoryProvider.get(), chatAccountNameProvider.get(), downloadManagerProvider.get(), chatMessagesProvider.get(), commonPreferencesProvider.get(), notificationManagerProvider.get(), profileNotificationsProvider.get());
  }

  // Does the same work as the constructor; components call this static method instead of using
  // new.
  public static ViewModelModule_ProvideChatViewModelFactory create(ViewModelModule module,
      Provider<Application> appProvider, Provider<WorkerRepository> workerRepositoryProvider,
      Provider<String> chatAccountNameProvider, Provider<DownloadManager> downloadManagerProvider,
      Provider<ChatMessages> chatMessagesProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ProfileNotifications> profileNotificationsProvider) {
    return new ViewModelModule_ProvideChatViewModelFactory(module, appProvider, workerRepositoryProvider, chatAccountNameProvider, downloadManagerProvider, chatMessagesProvider, commonPreferencesProvider, notificationManagerProvider, profileNotificationsProvider);
  }

  // Static, so a component can pass values it has already resolved without wrapping them in
  // providers. DaggerHomeComponent goes through create().
  public static ViewModel provideChatViewModel(ViewModelModule instance, Application app,
      WorkerRepository workerRepository, String chatAccountName, DownloadManager downloadManager,
      ChatMessages chatMessages, CommonPreferences commonPreferences,
      NotificationManager notificationManager, ProfileNotifications profileNotifications) {
    // checkNotNullFromProvides throws when the module method returns null, so get() never hands
    // out null.
    return Preconditions.checkNotNullFromProvides(instance.provideChatViewModel(app, workerRepository, chatAccountName, downloadManager, chatMessages, commonPreferences, notificationManager, profileNotifications));
  }
}
