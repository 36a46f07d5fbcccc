/*
 * Builds the chat screen's object graph for one Activity on top of an AppComponent, and injects
 * ChatFragment and ImagePreviewFragment. The nested Factory checks both arguments and constructs
 * the component, whose constructor runs initialize to wire the provider fields. UptimeHolder and
 * ReviewManager sit behind DoubleCheck, so one component builds each once and gives the same
 * objects to every fragment it injects. CommonPreferences and the view model factory are rebuilt
 * on each injection, and AppComponent values are fetched and null-checked on demand.
 */
package ru.pelraro.payday.di.home;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import ru.pelraro.payday.di.AppComponent;
import ru.pelraro.payday.di.BaseViewModelModule_GetViewModelFactoryFactory;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.CommonPreferences_Factory;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.ui.chat.ChatActivity;
import ru.pelraro.payday.ui.chat.ChatFragment;
import ru.pelraro.payday.ui.chat.ChatFragment_MembersInjector;
import ru.pelraro.payday.ui.chat.ChatViewModel;
import ru.pelraro.payday.ui.chat.ImagePreviewFragment;
import ru.pelraro.payday.ui.chat.ImagePreviewFragment_MembersInjector;
import ru.pelraro.payday.ui.common.BaseFragment_MembersInjector;
import ru.pelraro.payday.ui.common.ReviewManager;
import ru.pelraro.payday.ui.common.ReviewManager_Factory;
import ru.pelraro.payday.utils.UptimeHolder;
import ru.pelraro.payday.utils.UptimeHolder_Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerChatComponent implements ChatComponent {
  private final AppComponent appComponent;

  private final ChatViewModelModule chatViewModelModule;

  private final DaggerChatComponent chatComponent = this;

  // Holds the single Activity given to the factory; ReviewManager is wired with it for the
  // component's lifetime.
  private Provider<Activity> activityProvider;

  private Provider<Context> contextProvider;

  private Provider<WorkerRepository> workerRepositoryProvider;

  private Provider<IPreferences> preferencesProvider;

  private Provider<CommonPreferences> commonPreferencesProvider;

  private Provider<UptimeHolder> uptimeHolderProvider;

  private Provider<ReviewManager> reviewManagerProvider;

  private DaggerChatComponent(ChatViewModelModule chatViewModelModuleParam,
      AppComponent appComponentParam, Activity activityParam) {
    this.appComponent = appComponentParam;
    this.chatViewModelModule = chatViewModelModuleParam;
    // initialize must run here so every provider field is set before any inject method reads it.
    initialize(chatViewModelModuleParam, appComponentParam, activityParam);
  }

  public static ChatComponent.Factory factory() {
    return new Factory();
  }

  private CommonPreferences commonPreferences() {
    // Wraps the AppComponent's preferences in a new CommonPreferences on each call, so two
    // fragments injected by one component get different wrapper objects.
    return new CommonPreferences(Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  private ViewModel provideChatViewModel() {
    // Reads each dependency straight from the AppComponent with a null check and builds a fresh
    // CommonPreferences. It then passes everything through the factory's static path, bypassing
    // providers.
    return ChatViewModelModule_ProvideChatViewModelFactory.provideChatViewModel(chatViewModelModule, Preconditions.checkNotNullFromComponent(appComponent.application()), Preconditions.checkNotNullFromComponent(appComponent.workerRepository()), Preconditions.checkNotNullFromComponent(appComponent.chatAccountName()), Preconditions.checkNotNullFromComponent(appComponent.downloadManager()), Preconditions.checkNotNullFromComponent(appComponent.chatMessages()), commonPreferences(), Preconditions.checkNotNullFromComponent(appComponent.notificationManager()), Preconditions.checkNotNullFromComponent(appComponent.profileNotifications()));
  }

  private Map<Class<? extends ViewModel>, ViewModel> mapOfClassOfAndViewModel() {
    // The immutable map has one entry keyed by ChatViewModel.class. Its value is built eagerly, so
    // every call constructs a new view model whether or not it is later requested.
    return Collections.<Class<? extends ViewModel>, ViewModel>singletonMap(ChatViewModel.class, provideChatViewModel());
  }

  private ViewModelProvider.Factory viewModelProviderFactory() {
    // Runs once per ChatFragment injection, so each injected fragment gets its own factory backed
    // by its own chat view model.
    return BaseViewModelModule_GetViewModelFactoryFactory.getViewModelFactory(chatViewModelModule, mapOfClassOfAndViewModel());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ChatViewModelModule chatViewModelModuleParam,
      final AppComponent appComponentParam, final Activity activityParam) {
    // DoubleCheck keeps the first UptimeHolder it creates and returns it on every later get from
    // this component.
    this.uptimeHolderProvider = DoubleCheck.provider(UptimeHolder_Factory.create());
    this.contextProvider = new ru_pelraro_payday_di_AppComponent_context(appComponentParam);
    this.activityProvider = InstanceFactory.create(activityParam);
    this.workerRepositoryProvider = new ru_pelraro_payday_di_AppComponent_workerRepository(appComponentParam);
    this.preferencesProvider = new ru_pelraro_payday_di_AppComponent_preferences(appComponentParam);
    this.commonPreferencesProvider = CommonPreferences_Factory.create(preferencesProvider);
    // Every provider passed here is assigned above; moving this line earlier would hand null
    // providers to ReviewManager_Factory.create. DoubleCheck builds the ReviewManager on first get
    // and reuses it.
    this.reviewManagerProvider = DoubleCheck.provider(ReviewManager_Factory.create(contextProvider, activityProvider, workerRepositoryProvider, commonPreferencesProvider));
  }

  @Override
  public void inject(ChatFragment fragment) {
    injectChatFragment(fragment);
  }

  @Override
  public void inject(ChatActivity activity) {
    // Nothing to inject.
  }

  @Override
  public void inject(ImagePreviewFragment fragment) {
    injectImagePreviewFragment(fragment);
  }

  private ChatFragment injectChatFragment(ChatFragment instance) {
    // BaseFragment members are filled before ChatFragment's own. The analytics manager and error
    // message resolver come from the AppComponent with a null check on each injection.
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    ChatFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    ChatFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  private ImagePreviewFragment injectImagePreviewFragment(ImagePreviewFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    // This fragment gets no view model factory, so injecting it never constructs a chat view
    // model.
    ImagePreviewFragment_MembersInjector.injectDownloadManager(instance, Preconditions.checkNotNullFromComponent(appComponent.downloadManager()));
    return instance;
  }

  private static final class Factory implements ChatComponent.Factory {
    @Override
    public ChatComponent create(AppComponent appComponent, Activity activity) {
      // A null AppComponent or Activity throws NullPointerException before any wiring. Each
      // component gets its own new ChatViewModelModule.
      Preconditions.checkNotNull(appComponent);
      Preconditions.checkNotNull(activity);
      return new DaggerChatComponent(new ChatViewModelModule(), appComponent, activity);
    }
  }

  // Defers the AppComponent.workerRepository call and its null check until get, rather than doing
  // them at construction.
  private static final class ru_pelraro_payday_di_AppComponent_workerRepository implements Provider<WorkerRepository> {
    private final AppComponent appComponent;

    ru_pelraro_payday_di_AppComponent_workerRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WorkerRepository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.workerRepository());
    }
  }

  // Same deferral for AppComponent.context; each get asks the AppComponent again and throws on
  // null.
  private static final class ru_pelraro_payday_di_AppComponent_context implements Provider<Context> {
    private final AppComponent appComponent;

    ru_pelraro_payday_di_AppComponent_context(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(appComponent.context());
    }
  }

  // Same deferral for AppComponent.preferences, feeding commonPreferencesProvider.
  private static final class ru_pelraro_payday_di_AppComponent_preferences implements Provider<IPreferences> {
    private final AppComponent appComponent;

    ru_pelraro_payday_di_AppComponent_preferences(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IPreferences get() {
      return Preconditions.checkNotNullFromComponent(appComponent.preferences());
    }
  }
}
