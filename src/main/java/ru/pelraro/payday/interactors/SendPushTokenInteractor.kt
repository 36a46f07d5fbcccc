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
        // An empty string, not a message, comes back when there is no token or pushes are
        // disabled, and nothing is sent.
        if (commonPreferences.getPushToken().isEmpty()) return@coroutineScope ""
        if (!commonPreferences.getPushNotificationsEnabled()) return@coroutineScope ""
        // Send failures are turned into text, so callers never receive the exception.
        try {
            workerRepository.deviceToken(commonPreferences.getPushToken())
            "Successfully sent push token: ${commonPreferences.getPushToken()}"
        } catch (e: Exception) {
            "Can't send push token. ${e.localizedMessage}"
        }
    }
}
