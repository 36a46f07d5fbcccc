/*
 * Sends the stored push token to the repository, but only when a token is saved and notifications
 * are enabled, and returns a status message. An empty string means nothing was sent.
 */
package ru.pelraro.payday.interactors

import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.repositories.WorkerRepository

class SendPushTokenInteractor @Inject constructor(
    private val workerRepository: WorkerRepository,
    private val commonPreferences: CommonPreferences,
) {
    suspend fun execute(): String = coroutineScope {
        if (commonPreferences.pushToken.isEmpty()) return@coroutineScope ""
        if (!commonPreferences.pushNotificationsEnabled) return@coroutineScope ""
        // Any exception from the send is caught and described in the returned text instead of
        // propagating.
        try {
            workerRepository.deviceToken(commonPreferences.pushToken)
            "Successfully sent push token: ${commonPreferences.pushToken}"
        } catch (e: Exception) {
            "Can't send push token. ${e.localizedMessage}"
        }
    }
}
