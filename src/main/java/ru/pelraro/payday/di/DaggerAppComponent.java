/*
 * Builds the application's object graph on top of a DataComponent. Data-layer objects are passed
 * straight through, each with a null check. UI-level objects (error message resolver, resource
 * resolver, notification manager, the five features and the push background listener) come from
 * provider chains set up once in initialize. The component also fills the fields of
 * SplashActivity, PayDayApplication and CustomFirebaseMessagingService. Instances exist only
 * through factory().create, which calls the private constructor; that stores the DataComponent and
 * module and then runs initialize. Providers wrapped in DoubleCheck keep their first instance for
 * the component's lifetime, while helpers such as commonPreferences() and
 * viewModelProviderFactory() build new objects on each call.
 */
package ru.pelraro.payday.di;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import ru.pelraro.payday.PayDayApplication;
import ru.pelraro.payday.PayDayApplication_MembersInjector;
import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.broadcast.AppSettingsReceiver;
import ru.pelraro.payday.cache.WorkerInformationHolder;
import ru.pelraro.payday.feature.ErrorFeature;
import ru.pelraro.payday.feature.HomeFeature;
import ru.pelraro.payday.feature.LoginFeature;
import ru.pelraro.payday.feature.OnboardingFeature;
import ru.pelraro.payday.feature.PinCodeFeature;
import ru.pelraro.payday.firebase.CustomFirebaseMessagingService;
import ru.pelraro.payday.firebase.CustomFirebaseMessagingService_MembersInjector;
import ru.pelraro.payday.firebase.PushMessagesService;
import ru.pelraro.payday.notification.NotificationManager;
import ru.pelraro.payday.notification.NotificationManager_Factory;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.CommonPreferences_Factory;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.testutils.ChatMessages;
import ru.pelraro.payday.testutils.HttpErrorsNotifications;
import ru.pelraro.payday.testutils.LoanNotifications;
import ru.pelraro.payday.ui.splash.SplashActivity;
import ru.pelraro.payday.ui.splash.SplashActivity_MembersInjector;
import ru.pelraro.payday.ui.splash.SplashViewModel;
import ru.pelraro.payday.util.ErrorMessageResolver;
import ru.pelraro.payday.util.IResourceResolver;
import ru.pelraro.payday.util.ResourceResolver;
import ru.pelraro.payday.util.ResourceResolver_Factory;
import ru.pelraro.payday.utils.ProfileNotifications;
import ru.pelraro.payday.webim.PushBackgroundListener;
import ru.pelraro.payday.webim.PushBackgroundListener_Factory;

public final class DaggerAppComponent implements AppComponent {
  /**
   * These provider fields are assigned only in initialize, which the constructor calls, so each
   * one is null until construction finishes.
   */
  private Provider<Context> contextProvider;

  private Provider<Gson> gsonProvider;

  private Provider<ErrorMessageResolver> provideErrorMessageResolverProvider;

  private Provider<IResourceResolver> bindPreferencesProvider;

  private Provider<ResourceResolver> resourceResolverProvider;

  private Provider<CommonPreferences> commonPreferencesProvider;

  private Provider<IPreferences> preferencesProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<HomeFeature> provideHomeFeatureProvider;

  private Provider<LoginFeature> provideLoginFeatureProvider;

  private Provider<PinCodeFeature> providePinCodeFeatureProvider;

  private Provider<OnboardingFeature> provideOnboardingFeatureProvider;

  private Provider<ErrorFeature> provideErrorFeatureProvider;

  private Provider<PushBackgroundListener> pushBackgroundListenerProvider;

  private Provider<PushMessagesService> pushMessagesServiceProvider;

  /**
   * Holds this component itself so the feature factories can be given it; see initialize.
   */
  private Provider<AppComponent> appComponentProvider;

  private final AppViewModelModule appViewModelModule;

  private final DataComponent dataComponent;

  /**
   * Field initializers run before the constructor body, so this already points at the instance
   * when initialize wraps it in appComponentProvider.
   */
  private final DaggerAppComponent appComponent = this;

  private DaggerAppComponent(AppViewModelModule appViewModelModuleParam,
      DataComponent dataComponentParam) {
    // Both fields are set before initialize runs, though initialize reads only the parameters; the
    // accessors and inject helpers read these fields later.
    this.dataComponent = dataComponentParam;
    this.appViewModelModule = appViewModelModuleParam;
    initialize(appViewModelModuleParam, dataComponentParam);
  }

  /**
   * This is the only way to build a component: the constructor is private, and Factory supplies a
   * fresh AppViewModelModule.
   */
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Not cached: each call wraps what dataComponent.preferences() returns in a new
   * CommonPreferences, so every injected object gets its own wrapper. checkNotNullFromComponent
   * throws NullPointerException if the data component returns null.
   */
  private CommonPreferences commonPreferences() {
    return new CommonPreferences(Preconditions.checkNotNullFromComponent(dataComponent.preferences()));
  }

  /**
   * Builds a new ViewModel on every call from the two repositories, both preference objects, the
   * HTTP error notifications and the app version, all null-checked from dataComponent; the module
   * method decides the concrete type.
   */
  private ViewModel provideTariffSelectorViewModel() {
    return AppViewModelModule_ProvideTariffSelectorViewModelFactory.provideTariffSelectorViewModel(appViewModelModule, Preconditions.checkNotNullFromComponent(dataComponent.registrationRepository()), Preconditions.checkNotNullFromComponent(dataComponent.workerRepository()), commonPreferences(), Preconditions.checkNotNullFromComponent(dataComponent.preferences()), Preconditions.checkNotNullFromComponent(dataComponent.httpErrorsNotifications()), Preconditions.checkNotNullFromComponent(dataComponent.appVersion()));
  }

  /**
   * The map has a single entry keyed by SplashViewModel.class, whose value is the ViewModel from
   * provideTariffSelectorViewModel; each call creates that ViewModel anew.
   */
  private Map<Class<? extends ViewModel>, ViewModel> mapOfClassOfAndViewModel() {
    return Collections.<Class<? extends ViewModel>, ViewModel>singletonMap(SplashViewModel.class, provideTariffSelectorViewModel());
  }

  /**
   * A new factory and map on each call, so every injected SplashActivity gets its own ViewModel
   * instance rather than a shared one.
   */
  private ViewModelProvider.Factory viewModelProviderFactory() {
    return BaseViewModelModule_GetViewModelFactoryFactory.getViewModelFactory(appViewModelModule, mapOfClassOfAndViewModel());
  }

  /**
   * Like commonPreferences(), this returns a fresh PinPreferences wrapper per call around the data
   * component's preferences.
   */
  private PinPreferences pinPreferences() {
    return new PinPreferences(Preconditions.checkNotNullFromComponent(dataComponent.preferences()));
  }

  /**
   * Order matters because each factory captures the provider fields passed to it at that moment.
   * Moving the NotificationManager setup above the CommonPreferences setup would hand it a null
   * commonPreferencesProvider. Under DoubleCheck the first get() builds the object and later calls
   * return the same one; the unwrapped providers are not cached here. The unchecked suppression
   * covers the raw Provider cast below.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppViewModelModule appViewModelModuleParam,
      final DataComponent dataComponentParam) {
    this.contextProvider = new ContextProvider(dataComponentParam);
    this.gsonProvider = new GsonProvider(dataComponentParam);
    // The resolver is built once, from the context and Gson that dataComponent returns at the
    // first get().
    this.provideErrorMessageResolverProvider = DoubleCheck.provider(UiModule_ProvideErrorMessageResolverFactory.create(contextProvider, gsonProvider));
    this.resourceResolverProvider = ResourceResolver_Factory.create(contextProvider);
    // The raw cast lets the ResourceResolver provider serve the IResourceResolver binding, and
    // DoubleCheck makes resourceResolver() return one shared instance.
    this.bindPreferencesProvider = DoubleCheck.provider((Provider) resourceResolverProvider);
    this.preferencesProvider = new PreferencesProvider(dataComponentParam);
    // Not cached: every get() creates a CommonPreferences over the current preferences() result.
    this.commonPreferencesProvider = CommonPreferences_Factory.create(preferencesProvider);
    this.notificationManagerProvider = DoubleCheck.provider(NotificationManager_Factory.create(contextProvider, commonPreferencesProvider));
    // InstanceFactory returns this very component on every get(), so the feature factories below
    // obtain their dependencies through AppComponent's accessors.
    this.appComponentProvider = InstanceFactory.create(appComponent);
    this.provideHomeFeatureProvider = DoubleCheck.provider(FeaturesModule_ProvideHomeFeatureFactory.create(appComponentProvider));
    this.provideLoginFeatureProvider = DoubleCheck.provider(FeaturesModule_ProvideLoginFeatureFactory.create(appComponentProvider));
    this.providePinCodeFeatureProvider = DoubleCheck.provider(FeaturesModule_ProvidePinCodeFeatureFactory.create(appComponentProvider));
    this.provideOnboardingFeatureProvider = DoubleCheck.provider(FeaturesModule_ProvideOnboardingFeatureFactory.create(appComponentProvider));
    this.provideErrorFeatureProvider = DoubleCheck.provider(FeaturesModule_ProvideErrorFeatureFactory.create(appComponentProvider));
    this.pushMessagesServiceProvider = new PushMessagesServiceProvider(dataComponentParam);
    // This comes last because it needs pushMessagesServiceProvider, notificationManagerProvider
    // and commonPreferencesProvider already set. The listener is then built once and shared, and
    // PayDayApplication receives that same instance.
    this.pushBackgroundListenerProvider = DoubleCheck.provider(PushBackgroundListener_Factory.create(pushMessagesServiceProvider, notificationManagerProvider, commonPreferencesProvider));
  }

  @Override
  public ErrorMessageResolver errorMessageResolver() {
    // Same instance on every call after the first, via DoubleCheck.
    return provideErrorMessageResolverProvider.get();
  }

  @Override
  public IResourceResolver resourceResolver() {
    return bindPreferencesProvider.get();
  }

  @Override
  public NotificationManager notificationManager() {
    return notificationManagerProvider.get();
  }

  @Override
  public HomeFeature homeFeature() {
    // Each feature accessor returns one cached instance for this component's lifetime, built
    // lazily on first request.
    return provideHomeFeatureProvider.get();
  }

  @Override
  public LoginFeature loginFeature() {
    return provideLoginFeatureProvider.get();
  }

  @Override
  public PinCodeFeature pinCodeFeature() {
    return providePinCodeFeatureProvider.get();
  }

  @Override
  public OnboardingFeature onboardingFeature() {
    return provideOnboardingFeatureProvider.get();
  }

  @Override
  public ErrorFeature errorFeature() {
    return provideErrorFeatureProvider.get();
  }

  @Override
  public void inject(AppSettingsReceiver appSettingsReceiver) {
    
  }

  @Override
  public Application application() {
    // Each data accessor forwards to dataComponent on every call and throws NullPointerException
    // if the result is null; nothing is cached at this level.
    return Preconditions.checkNotNullFromComponent(dataComponent.application());
  }

  @Override
  public Context context() {
    return Preconditions.checkNotNullFromComponent(dataComponent.context());
  }

  @Override
  public String apiHost() {
    return Preconditions.checkNotNullFromComponent(dataComponent.apiHost());
  }

  @Override
  public String chatAccountName() {
    return Preconditions.checkNotNullFromComponent(dataComponent.chatAccountName());
  }

  @Override
  public String chatHost() {
    return Preconditions.checkNotNullFromComponent(dataComponent.chatHost());
  }

  @Override
  public String appVersion() {
    return Preconditions.checkNotNullFromComponent(dataComponent.appVersion());
  }

  @Override
  public IPreferences preferences() {
    return Preconditions.checkNotNullFromComponent(dataComponent.preferences());
  }

  @Override
  public WorkerRepository workerRepository() {
    return Preconditions.checkNotNullFromComponent(dataComponent.workerRepository());
  }

  @Override
  public RegistrationRepository registrationRepository() {
    return Preconditions.checkNotNullFromComponent(dataComponent.registrationRepository());
  }

  @Override
  public WorkerInformationHolder workerInformationHolder() {
    return Preconditions.checkNotNullFromComponent(dataComponent.workerInformationHolder());
  }

  @Override
  public LoanNotifications loanNotifications() {
    return Preconditions.checkNotNullFromComponent(dataComponent.loanNotifications());
  }

  @Override
  public ProfileNotifications profileNotifications() {
    return Preconditions.checkNotNullFromComponent(dataComponent.profileNotifications());
  }

  @Override
  public ChatMessages chatMessages() {
    return Preconditions.checkNotNullFromComponent(dataComponent.chatMessages());
  }

  @Override
  public HttpErrorsNotifications httpErrorsNotifications() {
    return Preconditions.checkNotNullFromComponent(dataComponent.httpErrorsNotifications());
  }

  @Override
  public PushMessagesService pushMessagesService() {
    return Preconditions.checkNotNullFromComponent(dataComponent.pushMessagesService());
  }

  @Override
  public DownloadManager downloadManager() {
    return Preconditions.checkNotNullFromComponent(dataComponent.downloadManager());
  }

  @Override
  public AnalyticManager analyticManager() {
    return Preconditions.checkNotNullFromComponent(dataComponent.analyticManager());
  }

  @Override
  public Gson gson() {
    return Preconditions.checkNotNullFromComponent(dataComponent.gson());
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(PayDayApplication payDayApplication) {
    injectPayDayApplication(payDayApplication);
  }

  @Override
  public void inject(CustomFirebaseMessagingService customFirebaseMessagingService) {
    injectCustomFirebaseMessagingService(customFirebaseMessagingService);
  }

  /**
   * The ViewModel factory, PinPreferences and CommonPreferences are built new for each inject
   * call, while the message resolver and all four features are the component-wide cached
   * instances.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    SplashActivity_MembersInjector.injectMessageResolver(instance, provideErrorMessageResolverProvider.get());
    SplashActivity_MembersInjector.injectPinPreferences(instance, pinPreferences());
    SplashActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(dataComponent.preferences()));
    SplashActivity_MembersInjector.injectLoginFeature(instance, provideLoginFeatureProvider.get());
    SplashActivity_MembersInjector.injectPinCodeFeature(instance, providePinCodeFeatureProvider.get());
    SplashActivity_MembersInjector.injectHomeFeature(instance, provideHomeFeatureProvider.get());
    SplashActivity_MembersInjector.injectOnboardingFeature(instance, provideOnboardingFeatureProvider.get());
    SplashActivity_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    return instance;
  }

  /**
   * The listener comes from the cached provider, so it is the same PushBackgroundListener the
   * component keeps; the host name and analytics manager come straight from dataComponent.
   */
  private PayDayApplication injectPayDayApplication(PayDayApplication instance) {
    PayDayApplication_MembersInjector.injectHostName(instance, Preconditions.checkNotNullFromComponent(dataComponent.apiHost()));
    PayDayApplication_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(dataComponent.analyticManager()));
    PayDayApplication_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    PayDayApplication_MembersInjector.injectListener(instance, pushBackgroundListenerProvider.get());
    return instance;
  }

  private CustomFirebaseMessagingService injectCustomFirebaseMessagingService(
      CustomFirebaseMessagingService instance) {
    // All four values are fetched at injection time; only CommonPreferences is a new wrapper, the
    // rest come from dataComponent with null checks.
    CustomFirebaseMessagingService_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    CustomFirebaseMessagingService_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(dataComponent.preferences()));
    CustomFirebaseMessagingService_MembersInjector.injectWorkerRepository(instance, Preconditions.checkNotNullFromComponent(dataComponent.workerRepository()));
    CustomFirebaseMessagingService_MembersInjector.injectPushMessagesService(instance, Preconditions.checkNotNullFromComponent(dataComponent.pushMessagesService()));
    return instance;
  }

  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(DataComponent dataComponent) {
      // A null DataComponent fails here with NullPointerException before any provider is built.
      Preconditions.checkNotNull(dataComponent);
      // Each component gets its own AppViewModelModule, used only to build the splash ViewModel
      // and its factory.
      return new DaggerAppComponent(new AppViewModelModule(), dataComponent);
    }
  }

  /**
   * Like the three providers below, this stores only the DataComponent and asks it again on every
   * get(), so it caches nothing itself; where caching is needed, DoubleCheck in initialize adds
   * it.
   */
  private static final class ContextProvider implements Provider<Context> {
    private final DataComponent dataComponent;

    ContextProvider(DataComponent dataComponent) {
      this.dataComponent = dataComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(dataComponent.context());
    }
  }

  private static final class GsonProvider implements Provider<Gson> {
    private final DataComponent dataComponent;

    GsonProvider(DataComponent dataComponent) {
      this.dataComponent = dataComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNullFromComponent(dataComponent.gson());
    }
  }

  private static final class PreferencesProvider implements Provider<IPreferences> {
    private final DataComponent dataComponent;

    PreferencesProvider(DataComponent dataComponent) {
      this.dataComponent = dataComponent;
    }

    @Override
    public IPreferences get() {
      return Preconditions.checkNotNullFromComponent(dataComponent.preferences());
    }
  }

  /**
   * Feeds PushBackgroundListener_Factory, so a null push service surfaces as a
   * NullPointerException when the listener is first built rather than at construction.
   */
  private static final class PushMessagesServiceProvider implements Provider<PushMessagesService> {
    private final DataComponent dataComponent;

    PushMessagesServiceProvider(DataComponent dataComponent) {
      this.dataComponent = dataComponent;
    }

    @Override
    public PushMessagesService get() {
      return Preconditions.checkNotNullFromComponent(dataComponent.pushMessagesService());
    }
  }
}
