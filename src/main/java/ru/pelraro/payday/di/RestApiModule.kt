/*
 * Wires the app's REST stack for Dagger. A Gson with snake_case naming and per-type deserializers
 * feeds the converter factory, and an OkHttpClient is assembled from injected interceptors and
 * build flags. Retrofit joins both under a base URL to produce the IRestService implementation.
 * The host and URL providers are unscoped, but Retrofit is a singleton, so the URL read at its
 * first creation stays fixed for the component's lifetime.
 */
package ru.pelraro.payday.di

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.pelraro.payday.api.IRestService
import ru.pelraro.payday.api.gson.CardTypeDeserializer
import ru.pelraro.payday.api.gson.PayoutParamsDeserializer
import ru.pelraro.payday.api.gson.PeriodDeserializer
import ru.pelraro.payday.api.gson.ProcessorsDataDeserializer
import ru.pelraro.payday.api.interceptor.CustomHeadersInterceptor
import ru.pelraro.payday.api.interceptor.ResponseErrorInterceptor
import ru.pelraro.payday.api.interceptor.SessionInterceptor
import ru.pelraro.payday.dto.CardType
import ru.pelraro.payday.dto.PayoutParamsBase
import ru.pelraro.payday.dto.PeriodBase
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.ssl.AlwaysTrustSslManagerProvider

@Module
object RestApiModule {
    /**
     * Used for the read, write and whole-call timeouts alike, so one call, redirects included, is
     * cut off after 10 seconds.
     */
    private const val NETWORK_TIMEOUT_SEC = 10L

    private const val APP_HOSTNAME = "app.service.example"
    private const val DEFAULT_HOSTNAME = APP_HOSTNAME
    private const val MASTER_HOSTNAME = "master-api.service.example"
    /**
     * Same value as DEFAULT_HOSTNAME, so when no host is stored provideApiHost records
     * is_main_host as true.
     */
    const val PRODUCTION_HOSTNAME = APP_HOSTNAME

    private const val API_HOST_PREFIX = "https://"
    private const val API_HOST_SUFFIX = "/api/v1/"

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // LOWER_CASE_WITH_UNDERSCORES maps a field such as cardType to the JSON key card_type.
        // registerTypeAdapter matches only the exact declared types, not their subclasses, so
        // fields must be declared as the base type to reach these deserializers.
        return GsonBuilder()
                .setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssz")
                .registerTypeAdapter(ProcessorBase::class.java, ProcessorsDataDeserializer())
                .registerTypeAdapter(PeriodBase::class.java, PeriodDeserializer())
                .registerTypeAdapter(CardType::class.java, CardTypeDeserializer())
                .registerTypeAdapter(PayoutParamsBase::class.java, PayoutParamsDeserializer())
                .create()
    }

    @Provides
    @Singleton
    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory {
        return GsonConverterFactory.create(gson)
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
            sessionInterceptor: SessionInterceptor,
            customHeadersInterceptor: CustomHeadersInterceptor,
            responseErrorInterceptor: ResponseErrorInterceptor,
            @Named("QA_BUILD") qaBuild: Boolean,
            alwaysTrustSslManagerProvider: AlwaysTrustSslManagerProvider?): OkHttpClient {
        val clientBuilder = OkHttpClient()
                .newBuilder()
                .readTimeout(NETWORK_TIMEOUT_SEC, TimeUnit.SECONDS)
                .writeTimeout(NETWORK_TIMEOUT_SEC, TimeUnit.SECONDS)
                .callTimeout(NETWORK_TIMEOUT_SEC, TimeUnit.SECONDS)

        alwaysTrustSslManagerProvider?.let {
            clientBuilder.sslSocketFactory(it.sslSocketFactory, it.trustManager)
            clientBuilder.hostnameVerifier { _, _ -> true }
        }

        // Application interceptors see the request in the order they are added and the response in
        // reverse, so session and header changes are applied before the logger added below sees
        // the request.
        clientBuilder
                .addInterceptor(sessionInterceptor)
                .addInterceptor(customHeadersInterceptor)
                .addInterceptor(responseErrorInterceptor)

        if (qaBuild) {
            // Added as a network interceptor, so it only runs for calls that actually reach the
            // network, and only in QA builds.
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        val interceptor = HttpLoggingInterceptor().apply {
            // BODY logs headers and full payloads in QA; BASIC logs only the request line and the
            // response code, time and size.
            level = if (qaBuild) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.BASIC
        }
        clientBuilder.addInterceptor(interceptor)

        return clientBuilder.build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(
            gsonConverterFactory: GsonConverterFactory,
            @Named("BASE_URL") baseUrl: String,
            okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .build()
    }

    @Provides
    @Named("BASE_URL")
    fun provideBaseUrl(@Named("API_HOST") host: String): String {
        return API_HOST_PREFIX + host + API_HOST_SUFFIX
    }

    @Provides
    @Named("API_HOST")
    fun provideApiHost(preferences: IPreferences): String {
        // Only a missing preference falls back to the default; any stored string is used as the
        // host unchanged.
        var apiHost = preferences.getString("host_with_port")
        if (apiHost == null) {
            apiHost = DEFAULT_HOSTNAME
        }
        // Rewritten on every resolution because this provider has no scope, keeping the flag in
        // step with the host just chosen.
        preferences.putBoolean("is_main_host", apiHost == PRODUCTION_HOSTNAME)
        return apiHost
    }

    @Provides
    @Singleton
    fun provideRestService(retrofit: Retrofit): IRestService {
        // Retrofit builds a runtime proxy that turns each interface method into an HTTP call
        // through the client above.
        return retrofit.create(IRestService::class.java)
    }
}
