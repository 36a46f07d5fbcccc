/*
 * Signals two events, loan created and card list changed, through separate broadcast channels. The
 * value sent is always true, so a collector only learns that an event happened, and only if it
 * subscribed before the value was sent.
 */
package ru.pelraro.payday.testutils

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.asFlow

@Singleton
class LoanNotifications @Inject constructor() {
    private val loanCreatedBroadcastChannel = BroadcastChannel<Boolean>(2)

    val loanCreatedFlow = loanCreatedBroadcastChannel.asFlow()

    private val cardListChangedBroadcastChannel = BroadcastChannel<Boolean>(3)

    val cardListChangedFlow = cardListChangedBroadcastChannel.asFlow()

    suspend fun notifyLoanCreated() {
        // Waits one second before signalling, so the caller's coroutine suspends for that time.
        // notifyCardListChanged below has no such wait.
        delay(1000)
        loanCreatedBroadcastChannel.trySend(true)
    }

    fun notifyCardListChanged() {
        cardListChangedBroadcastChannel.trySend(true)
    }
}
