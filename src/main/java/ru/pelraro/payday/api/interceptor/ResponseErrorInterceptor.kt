/*
 * Reports every response whose status is not exactly 200 to HttpErrorsNotifications, with its
 * code, encoded path and any error details parsed from the body. It then pauses one second and
 * returns a copy carrying a rebuilt body.
 */
package ru.pelraro.payday.api.interceptor

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import ru.pelraro.payday.dto.ErrorResponseDto
import ru.pelraro.payday.testutils.HttpErrorsNotifications

class ResponseErrorInterceptor @Inject constructor(
        private val httpErrorsNotifications: HttpErrorsNotifications,
        private val gson: Gson
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // Any code other than 200 counts, so 201 or 204 are reported just like 404 or 500.
        if (response.code != 200) {
            val message = response.body!!.string()
            httpErrorsNotifications.notifyHttpError(
                    response.code,
                    chain.request().url.encodedPath,
                    getErrorString(message)
            )
            // Blocks the calling OkHttp thread for one second before the response is returned.
            runBlocking {
                delay(1000)
            }
            // The original body has been consumed, so it is rebuilt from the read text
            return response.newBuilder()
                    .body(message.toResponseBody(
                            response.body!!.contentType())
                    )
                    .build()
        }

        return response
    }

    /**
     * Returns errorDetails from an ErrorResponseDto parse. Any exception during parsing or field
     * access yields null instead.
     */
    private fun getErrorString(response: String): String? {
        try {
            return gson.fromJson(response, ErrorResponseDto::class.java).errorDetails
        } catch (e: Exception) {
            return null
        }
    }
}
