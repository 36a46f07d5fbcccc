/*
 * Turns a Throwable into a user-facing localized string chosen by exception type. API and Retrofit
 * HTTP errors prefer server-supplied details, then fixed messages for status 500 and 418. Network
 * failures map to timeout, SSL or no-connection strings. HTTP error bodies are parsed into
 * ErrorResponseDto with the injected Gson. shouldShowInFullscreen and getErrorDescription let
 * callers treat status 418 specially, the latter by matching the already-resolved 418 title text.
 */
package ru.pelraro.payday.util

import android.content.Context

import androidx.annotation.StringRes

import com.google.gson.Gson
import com.google.gson.JsonParseException

import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import retrofit2.HttpException

import ru.pelraro.common.R
import ru.pelraro.payday.api.ApiException
import ru.pelraro.payday.dto.ErrorResponseDto
import ru.pelraro.payday.exc.ValidationException

import timber.log.Timber

/**
 * This class help to get error message for specified exception or throwable object.
 */
@OpenForTesting
class ErrorMessageResolver(private val context: Context, private val gson: Gson) {

    /**
     * True only for status 418, whether it is read from an ApiException's httpCode or from a
     * Retrofit HttpException's code.
     */
    fun shouldShowInFullscreen(throwable: Throwable) =
        (throwable is ApiException && throwable.httpCode == 418) ||
                (throwable is HttpException && throwable.code() == 418)

    fun getErrorMessage(
        throwable: Throwable,
        @StringRes defaultErrorMessageResId: Int = ru.pelraro.common.R.string.error_default_message
    ): String = when {
        throwable is ApiException -> getErrorMessageForApi(throwable)
        // Uses the parsed body detail or the 500/418 message when one applies, otherwise the
        // generic HTTP string.
        throwable is HttpException -> getErrorMessage(throwable) ?: getString(R.string.error_http_message)
        // Any InterruptedIOException, SocketTimeoutException included, is reported as a timeout.
        throwable is InterruptedIOException -> getString(R.string.error_timeout_connection)
        // SSLHandshakeException is an IOException, so it has to be checked first
        throwable is SSLHandshakeException -> getString(R.string.error_ssl_handshake_exc)
        throwable is SocketTimeoutException ||
                throwable is SocketException ||
                throwable is UnknownHostException ||
                throwable is IOException -> getString(R.string.error_no_internet_connection)
        throwable is ValidationException -> throwable.message ?: getString(defaultErrorMessageResId)
        else -> {
            // Only unrecognised throwables are logged before the default message is returned.
            Timber.e(throwable)
            getString(defaultErrorMessageResId)
        }
    }

    fun getErrorDescription(title: String): String? {
        // Compares against the localized 418 title, so it matches the text getErrorMessage
        // produced rather than a status code.
        return if (title == context.resources.getString(R.string.error_http_418))
            context.resources.getString(R.string.error_http_418_description)
        else
            null
    }

    private fun getString(@StringRes resId: Int): String = context.getString(resId)

    private fun getErrorMessageForApi(e: ApiException): String = when {
        // An HTTP cause with status 500 or 418 overrides any errorDetails carried in the
        // errorResponse.
        e.cause != null && e.cause is HttpException && e.cause.code() == 500 -> getErrorFor500()
        e.cause != null && e.cause is HttpException && e.cause.code() == 418 -> getErrorFor418()
        else -> e.errorResponse.errorDetails ?: getString(R.string.error_api_message)
    }

    private fun getErrorFor500(): String = context.getString(R.string.error_http_500)

    private fun getErrorFor418(): String = context.getString(R.string.error_http_418)

    private fun getErrorMessage(httpException: HttpException): String? {
        val response = httpException.response() ?: return null
        // Malformed JSON yields null instead of throwing, so the status-code fallback below still
        // applies.
        val errorMessage = try {
            gson.fromJson(response.errorBody()?.charStream(), ErrorResponseDto::class.java)?.errorDetails
        } catch (e: JsonParseException) {
            null
        }
        return errorMessage
                ?: when (httpException.code()) {
                    500 -> getErrorFor500()
                    418 -> getErrorFor418()
                    else -> null
                }
    }
}
