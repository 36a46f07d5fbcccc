/*
 * Relays HTTP failures to any collector of httpErrorsFlow through one injected instance.
 * notifyHttpError wraps the status code, encoded path and optional error text in an HttpError and
 * offers it, without blocking, to a two-slot broadcast channel. Each collector sees only errors
 * sent after it subscribed.
 */
package ru.pelraro.payday.testutils

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.asFlow

import ru.pelraro.payday.dto.HttpError

@Singleton
class HttpErrorsNotifications @Inject constructor() {
    private val httpErrorsBroadcastChannel = BroadcastChannel<HttpError>(2)

    val httpErrorsFlow = httpErrorsBroadcastChannel.asFlow()

    fun notifyHttpError(code: Int, encodedPath: String, error: String?) {
        httpErrorsBroadcastChannel.trySend(HttpError(code, encodedPath, error))
    }
}
