/*
 * Adds the stored session token and company-worker id to outgoing requests, except those whose
 * path ends in the config path. The token comes from IPreferences under "token" and the id from
 * CommonPreferences. Each header is set only when its value is present.
 */
package ru.pelraro.payday.api.interceptor

import java.io.IOException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences

class SessionInterceptor @Inject constructor(
        private val preferences: IPreferences,
        private val commonPreferences: CommonPreferences
) : Interceptor {

    companion object {
        const val AUTHORIZATION_HEADER_NAME = "Authorization"
        const val COMPANY_WORKER_HEADER_NAME = "X-Company-Worker-ID"
        const val IGNORE_PATH = "/config"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val token = getSessionId()
        val cwId = getCWId()
        // A company-worker header set by the caller wins, so the stored id is added only when the
        // request has none.
        val hasOuterCwId = request.headers.any {
            it.first == COMPANY_WORKER_HEADER_NAME
        }

        // This is a suffix match on the encoded path: "/api/config" is skipped and gets no
        // headers, while "/api/configs" is not skipped.
        if (request.url.encodedPath.endsWith(IGNORE_PATH)) {
            return chain.proceed(request)
        }

        val builder = request.newBuilder()
        if (token != null) {
            builder.header(AUTHORIZATION_HEADER_NAME, token)
        }
        if (cwId.isNotEmpty() && !hasOuterCwId) {
            builder.header(COMPANY_WORKER_HEADER_NAME, cwId)
        }
        request = builder.build()

        return chain.proceed(request)
    }

    private fun getSessionId(): String? {
        return preferences.getString("token")
    }

    private fun getCWId(): String {
        return commonPreferences.cwID
    }
}
