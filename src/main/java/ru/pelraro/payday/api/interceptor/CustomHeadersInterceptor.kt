/*
 * Adds the OS name, the OS release and the injected app version as headers to every outgoing
 * request. header() replaces any value the request already had under the same name.
 */
package ru.pelraro.payday.api.interceptor

import android.os.Build

import javax.inject.Inject
import javax.inject.Named

import okhttp3.Interceptor
import okhttp3.Response

class CustomHeadersInterceptor @Inject constructor(
        @param:Named("APP_VERSION_NAME") private val appVersion: String)
    : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
                chain.request()
                        .newBuilder()
                        .header("OS-name", "Android")
                        .header("OS-version", Build.VERSION.RELEASE)
                        .header("App-version", appVersion)
                        .build()
        )
    }
}
