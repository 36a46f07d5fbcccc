/*
 * Turns the data map of incoming pushes into typed events and publishes each kind on its own
 * broadcast channel, exposed as a flow. onMessageReceived reads entity_type and event_type and
 * dispatches on them. Loan status changes, available balance loans, referral notices and webim
 * chat payloads become channel items, while feedback requests only update the stored feedback
 * reason. Chat payloads are parsed with Gson and routed to a background or foreground channel
 * based on the process importance when they arrive. Each channel buffers two items and is fed with
 * trySend, whose result is ignored, so an item that cannot be buffered is dropped instead of
 * waited for.
 */
package ru.pelraro.payday.firebase

import android.app.ActivityManager
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.pelraro.payday.domain.FeedbackReason
import ru.pelraro.payday.dto.Type
import ru.pelraro.payday.dto.WebImPushMessage
import ru.pelraro.payday.preferences.CommonPreferences
import timber.log.Timber

/**
 * Service, that manages all push messages and transform it to [Flow]
 */
@Singleton
class PushMessagesService @Inject constructor(
    private val gson: Gson,
    private val commonPreferences: CommonPreferences
) {

    private val loanStatusChangedChannel = BroadcastChannel<LoanStatusChanged>(2)
    /**
     * Each collection of these flows opens a new subscription, so only collectors already active
     * at send time receive an item.
     */
    val loanStatusChangedFlow = loanStatusChangedChannel.asFlow()

    private val balanceLoanAvailableChannel = BroadcastChannel<BalanceLoanAvailable>(2)
    val balanceLoanAvailableFlow = balanceLoanAvailableChannel.asFlow()


    private val referralChannel = BroadcastChannel<ReferralMessage>(2)
    val referralFlow = referralChannel.asFlow()

    private val webImPushMessagesBackgroundChannel = BroadcastChannel<WebImPushMessage>(2)
    val webImPushMessagesBackgroundFlow = webImPushMessagesBackgroundChannel.asFlow()

    private val webImPushMessagesForegroundChannel = BroadcastChannel<WebImPushMessage>(2)
    val webImPushMessagesForegroundFlow = webImPushMessagesForegroundChannel.asFlow()

    fun onMessageReceived(message: RemoteMessage) {
        val entityType = message.data["entity_type"]
        val eventType = message.data["event_type"]
        val title = message.data["title"]
        val body = message.data["body"]

        Timber.d("entityType = $entityType, eventType = $eventType, body = $body")

        // The entity_type dispatch and the event_type checks below are independent. For example,
        // entity_type "balance" with event_type "referral" matches nothing in
        // processBalanceMessages but still publishes a referral item.
        when (entityType) {
            "loan" -> processLoanMessages(eventType)
            "feedback" -> processFeedbackMessage(eventType, message.data["reason"])
            "balance" -> processBalanceMessages(eventType, title, body)
        }
        if (eventType == "webim_push") {
            // A webim_push that has no push_data entry is ignored.
            message.data["push_data"]?.let { processWebImPush(it) }
        } else if (eventType == "referral") {
            processReferralMessages(title, body)
        }
    }

    private fun processFeedbackMessage(eventType: String?, reason: String?) {
        if (eventType == "feedback_required") {
            Timber.d("feedback required: $reason")
            // For example, reason "no_loans" stores SESSION_8, and a null or unrecognized reason
            // stores NO.
            val feedbackReason = when (reason) {
                "loans" -> FeedbackReason.LOANS
                "no_loans" -> FeedbackReason.SESSION_8
                else -> FeedbackReason.NO
            }
            commonPreferences.feedbackReason = feedbackReason
        }
    }

    private fun processWebImPush(data: String) {
        val message = gson.fromJson(data, WebImPushMessage::class.java)
        Timber.d("webIm push message = $message")
        // Unsupported messages are dropped before any file info is built or any channel is fed.
        if (message.type == Type.UNSUPPORTED) {
            return
        }
        if (message.type == Type.FILE) {
            // File messages have their file info built with the same Gson instance before they are
            // published.
            message.message.constructFileInfo(gson)
        }
        message.let {
            if (inBackground())
                webImPushMessagesBackgroundChannel.trySend(it)
            else
                webImPushMessagesForegroundChannel.trySend(it)
        }
    }

    fun inBackground(): Boolean {
        val myProcess = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(myProcess)
        // Any importance other than IMPORTANCE_FOREGROUND counts as background, including visible
        // or service importance.
        return myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    private fun processBalanceMessages(eventType: String?, title: String?, body: String?) {
        Timber.d("title = $title, body = $body")
        // Only loan_available is published; other balance events are only logged.
        when (eventType) {
            "loan_available" -> balanceLoanAvailableChannel.trySend(BalanceLoanAvailable(title, body))
        }
    }

    private fun processReferralMessages(title: String?, body: String?) {
        referralChannel.trySend(ReferralMessage(title, body))
    }

    private fun processLoanMessages(eventType: String?) {
        // Only status_changed is published, as a marker item that carries no data.
        when (eventType) {
            "status_changed" -> loanStatusChangedChannel.trySend(LoanStatusChanged())
        }
    }
}
