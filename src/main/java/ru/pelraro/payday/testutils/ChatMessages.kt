/*
 * Broadcasts chat message strings through one shared instance. offerMessage pushes into a two-slot
 * broadcast channel, and each collector of addMessageFlow gets its own subscription that sees only
 * messages sent after it subscribed.
 */
package ru.pelraro.payday.testutils

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.asFlow

@Singleton
class ChatMessages @Inject constructor() {
    private val addMessageBroadcastChannel = BroadcastChannel<String>(2)

    val addMessageFlow = addMessageBroadcastChannel.asFlow()

    suspend fun offerMessage(message: String) {
        // The trySend result is ignored, so a message that finds no room is dropped and the call
        // never actually suspends.
        addMessageBroadcastChannel.trySend(message)
    }
}
