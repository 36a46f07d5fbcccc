/*
 * Builds and holds the data-layer object graph for one application. The constructor wires every
 * Provider once in initialize, and the public accessors then read from those providers. Providers
 * wrapped in DoubleCheck create their object on the first get and return that same object
 * afterwards, so preferences, Gson, the OkHttp client, Retrofit, the REST service, the
 * repositories and the notification holders are shared per component. InstanceFactory providers
 * return the values passed to the factory. Nothing beyond the providers themselves is built until
 * an accessor or a dependent provider calls get, and instances come only through
 * factory().create(...).
 */
package ru.pelraro.payday.di;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.api.IRestService;
import ru.pelraro.payday.api.interceptor.CustomHeadersInterceptor;
import ru.pelraro.payday.api.interceptor.CustomHeadersInterceptor_Factory;
import ru.pelraro.payday.api.interceptor.ResponseErrorInterceptor;
import ru.pelraro.payday.api.interceptor.ResponseErrorInterceptor_Factory;
import ru.pelraro.payday.api.interceptor.SessionInterceptor;
import ru.pelraro.payday.api.interceptor.SessionInterceptor_Factory;
import ru.pelraro.payday.cache.WorkerInformationHolder;
import ru.pelraro.payday.firebase.PushMessagesService;
import ru.pelraro.payday.firebase.PushMessagesService_Factory;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.CommonPreferences_Factory;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.preferences.Preferences;
import ru.pelraro.payday.preferences.Preferences_Factory;
import ru.pelraro.payday.repositories.RegistrationRepository;
import ru.pelraro.payday.repositories.RegistrationRepositoryImpl;
import ru.pelraro.payday.repositories.RegistrationRepositoryImpl_Factory;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.repositories.WorkerRepositoryImpl;
import ru.pelraro.payday.repositories.WorkerRepositoryImpl_Factory;
import ru.pelraro.payday.ssl.AlwaysTrustSslManagerProvider;
import ru.pelraro.payday.testutils.ChatMessages;
import ru.pelraro.payday.testutils.ChatMessages_Factory;
import ru.pelraro.payday.testutils.HttpErrorsNotifications;
import ru.pelraro.payday.testutils.HttpErrorsNotifications_Factory;
import ru.pelraro.payday.testutils.LoanNotifications;
import ru.pelraro.payday.testutils.LoanNotifications_Factory;
import ru.pelraro.payday.utils.ProfileNotifications;
import ru.pelraro.payday.utils.ProfileNotifications_Factory;

public final class DaggerDataComponent implements DataComponent {
  /**
   * Wraps the qaBuild flag given to create; the OkHttp client provider is its only reader.
   */
  private Provider<Boolean> qaBuildProvider;

  private Provider<DownloadManager> provideDownloadManagerProvider;

  private Provider<Application> appProvider;

  private Provider<String> provideAppVersionProvider;

  private Provider<CommonPreferences> commonPreferencesProvider;

  private Provider<Preferences> preferencesProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Context> ctxProvider;

  private Provider<IPreferences> bindPreferencesProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

  private Provider<String> provideApiHostProvider;

  private Provider<String> provideBaseUrlProvider;

  private Provider<CustomHeadersInterceptor> customHeadersInterceptorProvider;

  private Provider<ResponseErrorInterceptor> responseErrorInterceptorProvider;

  private Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider;

  private Provider<SessionInterceptor> sessionInterceptorProvider;

  private Provider<AlwaysTrustSslManagerProvider> providesTrustManagerProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<IRestService> provideRestServiceProvider;

  private Provider<WorkerInformationHolder> provideWorkerInformationHolderProvider;

  private Provider<WorkerRepositoryImpl> workerRepositoryImplProvider;

  /**
   * WorkerRepository binding: one WorkerRepositoryImpl cached by DoubleCheck, returned by
   * workerRepository().
   */
  private Provider<WorkerRepository> bindPreferencesProvider2;

  private Provider<RegistrationRepositoryImpl> registrationRepositoryImplProvider;

  private Provider<RegistrationRepository> bindRegistrationRepositoryProvider;

  private Provider<LoanNotifications> loanNotificationsProvider;

  private Provider<ProfileNotifications> profileNotificationsProvider;

  private Provider<ChatMessages> chatMessagesProvider;

  private Provider<PushMessagesService> pushMessagesServiceProvider;

  private Provider<AnalyticManager> provideCompositeAnalyticManagerProvider;

  /**
   * Kept as plain fields so application() and context() return them without going through a
   * provider.
   */
  private final Application app;

  private final Context ctx;

  private final DaggerDataComponent dataComponent = this;

  /**
   * Private so instances come only from Factory.create, which has already rejected a null app or
   * ctx; initialize reads only its parameters, not these fields.
   */
  private DaggerDataComponent(UtilsModule utilsModuleParam, Application appParam,
      Context ctxParam, Boolean qaBuildParam) {
    this.app = appParam;
    this.ctx = ctxParam;
    initialize(utilsModuleParam, appParam, ctxParam, qaBuildParam);

  }

  public static DataComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Assigns providers in dependency order. Each factory is handed the provider fields it needs at
   * the moment it is created, so a field used before its own assignment would be passed as null
   * and fail on the first get. For example ctxProvider must come first because shared preferences,
   * app version, the trust manager and the download manager all take it. The unchecked warning
   * covers the raw Provider casts that reuse one concrete provider as its interface binding.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final UtilsModule utilsModuleParam, final Application appParam,
      final Context ctxParam, final Boolean qaBuildParam) {
    this.ctxProvider = InstanceFactory.create(ctxParam);
    this.provideSharedPreferencesProvider = DoubleCheck.provider(AndroidModule_ProvideSharedPreferencesFactory.create(ctxProvider));
    this.preferencesProvider = Preferences_Factory.create(provideSharedPreferencesProvider);
    // The same cached Preferences object serves every IPreferences request, so all consumers share
    // one instance over the single SharedPreferences.
    this.bindPreferencesProvider = DoubleCheck.provider((Provider) preferencesProvider);
    this.provideAppVersionProvider = DoubleCheck.provider(AndroidModule_ProvideAppVersionFactory.create(ctxProvider));
    this.provideGsonProvider = DoubleCheck.provider(RestApiModule_ProvideGsonFactory.create());
    this.provideGsonConverterFactoryProvider = DoubleCheck.provider(RestApiModule_ProvideGsonConverterFactoryFactory.create(provideGsonProvider));
    // Not cached: the host is recomputed from preferences on each get, as is the base URL built
    // from it. Retrofit below is cached, though, so its base URL is the one read when Retrofit is
    // first built, and a host stored later does not reach this component's REST service.
    this.provideApiHostProvider = RestApiModule_ProvideApiHostFactory.create(bindPreferencesProvider);
    this.provideBaseUrlProvider = RestApiModule_ProvideBaseUrlFactory.create(provideApiHostProvider);
    // CommonPreferences and the session interceptor are not cached; each get builds a new one over
    // the shared IPreferences.
    this.commonPreferencesProvider = CommonPreferences_Factory.create(bindPreferencesProvider);
    this.sessionInterceptorProvider = SessionInterceptor_Factory.create(bindPreferencesProvider, commonPreferencesProvider);
    this.customHeadersInterceptorProvider = CustomHeadersInterceptor_Factory.create(provideAppVersionProvider);
    // Cached so the response-error interceptor and httpErrorsNotifications() hand out the same
    // object.
    this.httpErrorsNotificationsProvider = DoubleCheck.provider(HttpErrorsNotifications_Factory.create());
    this.responseErrorInterceptorProvider = ResponseErrorInterceptor_Factory.create(httpErrorsNotificationsProvider, provideGsonProvider);
    this.qaBuildProvider = InstanceFactory.create(qaBuildParam);
    this.providesTrustManagerProvider = DoubleCheck.provider(SslModule_ProvidesTrustManagerProviderFactory.create(ctxProvider));
    // Cached, so the interceptors, QA flag and trust manager are fetched once when the client is
    // first built, and that single client backs Retrofit.
    this.provideOkHttpClientProvider = DoubleCheck.provider(RestApiModule_ProvideOkHttpClientFactory.create(sessionInterceptorProvider, customHeadersInterceptorProvider, responseErrorInterceptorProvider, qaBuildProvider, providesTrustManagerProvider));
    this.provideRetrofitProvider = DoubleCheck.provider(RestApiModule_ProvideRetrofitFactory.create(provideGsonConverterFactoryProvider, provideBaseUrlProvider, provideOkHttpClientProvider));
    // Single REST service shared by both repository implementations below.
    this.provideRestServiceProvider = DoubleCheck.provider(RestApiModule_ProvideRestServiceFactory.create(provideRetrofitProvider));
    this.provideWorkerInformationHolderProvider = DoubleCheck.provider(UtilsModule_ProvideWorkerInformationHolderFactory.create(utilsModuleParam));
    this.workerRepositoryImplProvider = WorkerRepositoryImpl_Factory.create(provideRestServiceProvider, provideWorkerInformationHolderProvider);
    // WorkerRepositoryImpl itself is unscoped; this cache makes workerRepository() return one
    // instance, which also reuses the single WorkerInformationHolder.
    this.bindPreferencesProvider2 = DoubleCheck.provider((Provider) workerRepositoryImplProvider);
    this.registrationRepositoryImplProvider = RegistrationRepositoryImpl_Factory.create(provideRestServiceProvider);
    this.bindRegistrationRepositoryProvider = DoubleCheck.provider((Provider) registrationRepositoryImplProvider);
    this.loanNotificationsProvider = DoubleCheck.provider(LoanNotifications_Factory.create());
    this.profileNotificationsProvider = DoubleCheck.provider(ProfileNotifications_Factory.create());
    this.chatMessagesProvider = DoubleCheck.provider(ChatMessages_Factory.create());
    // Cached, so the unscoped CommonPreferences passed in is created once, when this service is
    // first requested.
    this.pushMessagesServiceProvider = DoubleCheck.provider(PushMessagesService_Factory.create(provideGsonProvider, commonPreferencesProvider));
    this.provideDownloadManagerProvider = DoubleCheck.provider(AndroidModule_ProvideDownloadManagerFactory.create(ctxProvider));
    this.appProvider = InstanceFactory.create(appParam);
    // The analytics manager is built from the Application instance, not the Context.
    this.provideCompositeAnalyticManagerProvider = DoubleCheck.provider(AnalyticsModule_ProvideCompositeAnalyticManagerFactory.create(appProvider));
  }

  @Override
  public Application application() {
    return app;
  }

  @Override
  public Context context() {
    return ctx;
  }

  @Override
  public String apiHost() {
    // Calls the provider method directly rather than through a cached value, so each call reads
    // the host currently stored in the shared preferences.
    return RestApiModule_ProvideApiHostFactory.provideApiHost(bindPreferencesProvider.get());
  }

  @Override
  public String chatAccountName() {
    // Derived from apiHost() on every call, so it follows the host stored at call time; chatHost()
    // works the same way.
    return ChatModule_ProvideChatAccountNameFactory.provideChatAccountName(apiHost());
  }

  @Override
  public String chatHost() {
    return ChatModule_ProvideChatHostFactory.provideChatHost(apiHost());
  }

  @Override
  public String appVersion() {
    return provideAppVersionProvider.get();
  }

  @Override
  public IPreferences preferences() {
    return bindPreferencesProvider.get();
  }

  @Override
  public WorkerRepository workerRepository() {
    return bindPreferencesProvider2.get();
  }

  @Override
  public RegistrationRepository registrationRepository() {
    return bindRegistrationRepositoryProvider.get();
  }

  @Override
  public WorkerInformationHolder workerInformationHolder() {
    return provideWorkerInformationHolderProvider.get();
  }

  @Override
  public LoanNotifications loanNotifications() {
    return loanNotificationsProvider.get();
  }

  @Override
  public ProfileNotifications profileNotifications() {
    return profileNotificationsProvider.get();
  }

  @Override
  public ChatMessages chatMessages() {
    return chatMessagesProvider.get();
  }

  @Override
  public HttpErrorsNotifications httpErrorsNotifications() {
    return httpErrorsNotificationsProvider.get();
  }

  @Override
  public PushMessagesService pushMessagesService() {
    return pushMessagesServiceProvider.get();
  }

  @Override
  public DownloadManager downloadManager() {
    return provideDownloadManagerProvider.get();
  }

  @Override
  public AnalyticManager analyticManager() {
    return provideCompositeAnalyticManagerProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  private static final class Factory implements DataComponent.Factory {
    @Override
    public DataComponent create(Application app, Context ctx, boolean qaBuild) {
      // app and ctx must be non-null; qaBuild arrives as a primitive and is boxed for the
      // constructor. A fresh UtilsModule is created per component, and initialize caches the
      // WorkerInformationHolder it provides.
      Preconditions.checkNotNull(app);
      Preconditions.checkNotNull(ctx);
      Preconditions.checkNotNull(qaBuild);
      return new DaggerDataComponent(new UtilsModule(), app, ctx, qaBuild);
    }
  }
}
