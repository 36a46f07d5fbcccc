/*
 * Turns push messages that arrive while the app is in the background into system notifications.
 * Constructing the application-scoped instance starts three coroutines. Each one collects one flow
 * from PushMessagesService and passes every item to the matching NotificationManager method. Chat
 * messages also bump the stored chat badge count first.
 */
package ru.pelraro.payday.webim

import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.pelraro.payday.di.ApplicationScope
import ru.pelraro.payday.firebase.PushMessagesService
import ru.pelraro.payday.notification.NotificationManager
import ru.pelraro.payday.preferences.CommonPreferences
import timber.log.Timber

@ApplicationScope
class PushBackgroundListener @Inject constructor(
    private val pushMessagesService: PushMessagesService,
    private val notificationManager: NotificationManager,
    private val commonPreferences: CommonPreferences
) {

    /**
     * Collection starts during construction, so no background push is handled before something
     * injects this class.
     */
    init {
        Timber.d("WebImBackgroundListener init")
        observeBackgroundWebImPushMessages()
        observeBackgroundReferralPushMessages()
        observeBackgroundLoanAvailablePushMessages()
    }

    private fun observeBackgroundWebImPushMessages() {
        // No dispatcher is given, so launch runs on Dispatchers.Default. The scope's job is never
        // kept, so nothing here cancels collection.
        CoroutineScope(CoroutineName("WebImBackgroundListener")).launch {
            pushMessagesService.webImPushMessagesBackgroundFlow.collect {
                Timber.d("background message: $it")
                // The increment runs inside the log template, so the counter rises once per
                // message before the notification is shown.
                Timber.d("chat badge count: ${commonPreferences.incrementChatBadgeCount()}")

                notificationManager.notifyWebImMessage(it)
            }
        }
    }

    private fun observeBackgroundReferralPushMessages() {
        CoroutineScope(CoroutineName("ReferralBackgroundListener")).launch {
            // Unlike chat messages, referral and loan-available items leave the badge count alone.
            pushMessagesService.referralFlow.collect {
                notificationManager.notifyReferralMessage(it)
            }
        }
    }

    private fun observeBackgroundLoanAvailablePushMessages() {
        CoroutineScope(CoroutineName("LoanAvailableBackgroundListener")).launch {
            pushMessagesService.balanceLoanAvailableFlow.collect {
                notificationManager.notifyLoanAvailableMessage(it)
            }
        }
    }
}
