/*
 * Runs a suspend block and turns its outcome into a Resource. A normal return becomes success.
 * Cancellation is rethrown, and any other throwable becomes an error. A Retrofit HttpException is
 * first offered to tryToCreateApiException, which reads the JSON error body into an ApiException
 * with the URL and HTTP code; when that yields null, the HttpException itself is the error.
 */
@file:JvmName("ResourceKt")

package ru.pelraro.payday.data

import com.google.gson.Gson
import com.google.gson.JsonParseException

import retrofit2.HttpException
import retrofit2.Response

import ru.pelraro.payday.api.ApiException
import ru.pelraro.payday.dto.ErrorResponseDto

import kotlin.coroutines.cancellation.CancellationException

/**
 * Only rethrows cancellation: every other Throwable thrown by the block becomes an error resource.
 */
suspend fun <R> executeCatching(block: suspend () -> R): Resource<R> {
    return try {
        Resource.success(block.invoke())
    } catch (e: HttpException) {
        // Listed before the Throwable catch so HTTP failures get the parsed error body.
        Resource.error(tryToCreateApiException(e) ?: e)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of becoming an error
        // resource.
        throw e
    } catch (e: Throwable) {
        Resource.error(e)
    }
}

private fun tryToCreateApiException(httpException: HttpException): ApiException? {
    // No response means there is no body to parse.
    val response: Response<*> = httpException.response() ?: return null

    return try {
        val dto = Gson().fromJson(
            response.errorBody()?.charStream(), ErrorResponseDto::class.java
        )
        val url = response.raw().request.url.toString()

        // Gson returns null for an empty body, so this yields null and the caller keeps the raw
        // HttpException.
        return dto?.let {
            ApiException(
                message = "Call to url $url failed with response $dto",
                cause = httpException,
                url = url,
                errorResponse = it,
                httpCode = response.raw().code
            )
        }
    } catch (e: JsonParseException) {
        // Malformed JSON also yields null, falling back to the HttpException.
        null
    }
}
