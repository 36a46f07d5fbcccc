/*
 * Assembles an OkHttpClient from five inputs: the session, custom-header and response-error
 * interceptors, a QA-build flag and an AlwaysTrustSslManagerProvider. get() resolves every
 * provider and passes the values to RestApiModule.INSTANCE.provideOkHttpClient, which decides how
 * they are combined, and the result is null-checked. The static create() and provideOkHttpClient
 * let callers either wire providers or supply ready values.
 */
package ru.pelraro.payday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.payday.api.interceptor.CustomHeadersInterceptor;
import ru.pelraro.payday.api.interceptor.ResponseErrorInterceptor;
import ru.pelraro.payday.api.interceptor.SessionInterceptor;
import ru.pelraro.payday.ssl.AlwaysTrustSslManagerProvider;

public final class RestApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<SessionInterceptor> sessionInterceptorProvider;

  private final Provider<CustomHeadersInterceptor> customHeadersInterceptorProvider;

  private final Provider<ResponseErrorInterceptor> responseErrorInterceptorProvider;

  /**
   * The provider yields a boxed Boolean that is unboxed when passed to the boolean parameter of
   * provideOkHttpClient, so a null from this provider throws NullPointerException inside get().
   */
  private final Provider<Boolean> qaBuildProvider;

  private final Provider<AlwaysTrustSslManagerProvider> alwaysTrustSslManagerProvider;

  public RestApiModule_ProvideOkHttpClientFactory(
      Provider<SessionInterceptor> sessionInterceptorProvider,
      Provider<CustomHeadersInterceptor> customHeadersInterceptorProvider,
      Provider<ResponseErrorInterceptor> responseErrorInterceptorProvider,
      Provider<Boolean> qaBuildProvider,
      Provider<AlwaysTrustSslManagerProvider> alwaysTrustSslManagerProvider) {
    this.sessionInterceptorProvider = sessionInterceptorProvider;
    this.customHeadersInterceptorProvider = customHeadersInterceptorProvider;
    this.responseErrorInterceptorProvider = responseErrorInterceptorProvider;
    this.qaBuildProvider = qaBuildProvider;
    this.alwaysTrustSslManagerProvider = alwaysTrustSslManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are queried in field order:
    // session, custom headers, response error, QA flag, then the SSL manager provider. A throw in
    // one of them skips the rest.
    return provideOkHttpClient(sessionInterceptorProvider.get(), customHeadersInterceptorProvider.get(), responseErrorInterceptorProvider.get(), qaBuildProvider.get(), alwaysTrustSslManagerProvider.get());
  }

  public static RestApiModule_ProvideOkHttpClientFactory create(
      Provider<SessionInterceptor> sessionInterceptorProvider,
      Provider<CustomHeadersInterceptor> customHeadersInterceptorProvider,
      Provider<ResponseErrorInterceptor> responseErrorInterceptorProvider,
      Provider<Boolean> qaBuildProvider,
      Provider<AlwaysTrustSslManagerProvider> alwaysTrustSslManagerProvider) {
    return new RestApiModule_ProvideOkHttpClientFactory(sessionInterceptorProvider, customHeadersInterceptorProvider, responseErrorInterceptorProvider, qaBuildProvider, alwaysTrustSslManagerProvider);
  }

  public static OkHttpClient provideOkHttpClient(SessionInterceptor sessionInterceptor,
      CustomHeadersInterceptor customHeadersInterceptor,
      ResponseErrorInterceptor responseErrorInterceptor, boolean qaBuild,
      AlwaysTrustSslManagerProvider alwaysTrustSslManagerProvider) {
    // A null client from the module becomes a NullPointerException instead of being returned to
    // callers.
    return Preconditions.checkNotNullFromProvides(RestApiModule.INSTANCE.provideOkHttpClient(sessionInterceptor, customHeadersInterceptor, responseErrorInterceptor, qaBuild, alwaysTrustSslManagerProvider));
  }
}
