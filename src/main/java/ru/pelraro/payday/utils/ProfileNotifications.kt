/*
 * Broadcasts company-worker ids to every collector of cwChangedFlow; companyWorkerChanged sends
 * without suspending and ignores the trySend result, so an id the three-slot buffer cannot take is
 * not delivered.
 */
package ru.pelraro.payday.utils

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

@Singleton
class ProfileNotifications @Inject constructor() {

    private val cwChangedBroadcastChannel = BroadcastChannel<String>(3)

    val cwChangedFlow: Flow<String> = cwChangedBroadcastChannel.asFlow()

    fun companyWorkerChanged(companyWorkerId: String) {
        cwChangedBroadcastChannel.trySend(companyWorkerId)
    }
}
