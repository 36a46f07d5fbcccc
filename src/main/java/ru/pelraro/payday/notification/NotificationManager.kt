/*
 * Posts and clears the app's three kinds of push notifications: chat messages, referral messages
 * and loan-available messages. Each notify method builds an intent to SplashActivity carrying a
 * SELECTED_FRAGMENT extra that names a navigation destination. It wraps that intent in an
 * immutable PendingIntent, builds a notification on a channel registered by
 * NotificationChannelsCreator and posts it under a fixed id. Because each kind has one fixed id, a
 * new message of a kind replaces the one already shown instead of stacking.
 */
package ru.pelraro.payday.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject
import ru.pelraro.payday.R
import ru.pelraro.payday.di.ApplicationScope
import ru.pelraro.payday.dto.WebImPushMessage
import ru.pelraro.payday.firebase.BalanceLoanAvailable
import ru.pelraro.payday.firebase.ReferralMessage
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.ui.splash.SplashActivity
import ru.pelraro.payday.util.NavigationConstants
import timber.log.Timber

@ApplicationScope
class NotificationManager @Inject constructor(
    private val ctx: Context,
    private val commonPreferences: CommonPreferences
) {
    /**
     * Each id serves as both the notification id and the PendingIntent request code for its kind.
     * The ids must stay distinct, or one kind would overwrite or cancel another's notification.
     */
    companion object {
        const val LOAN_AVAILABLE_NOTIFICATION_ID = 1
        const val WEB_IM_NOTIFICATION_ID = 2
        const val REFERRAL_NOTIFICATION_ID = 3
    }

    fun notifyWebImMessage(message: WebImPushMessage) {
        Timber.d("notify: $message")
        // NEW_TASK with CLEAR_TASK discards the existing task, so a tap always restarts at
        // SplashActivity. The destination travels only as the enum constant's name in the extra.
        val notifyIntent = Intent(ctx, SplashActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(
                "SELECTED_FRAGMENT",
                NavigationConstants.Destination.WEBIM.name
            )

        // Extras don't make PendingIntents distinct, so each notify method passes its own
        // notification id as the request code; FLAG_UPDATE_CURRENT then only refreshes its own
        // PendingIntent. FLAG_IMMUTABLE supplies the mutability flag that Android 12 and later
        // require.
        val pendingIntent = PendingIntent.getActivity(
            ctx,
            WEB_IM_NOTIFICATION_ID, notifyIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Chat notifications use the chat channel and show a fixed string, not the message text.
        // The badge number is chatBadgeCount as stored at the moment of posting, so any increment
        // must happen before this call.
        val builder =
            NotificationCompat.Builder(
                ctx,
                ctx.getString(R.string.notification_chat_channel_id)
            )
                .setSmallIcon(R.drawable.notification)
                .setContentText(ctx.getString(R.string.notification_chat_new_message))
                .setAutoCancel(true)
                .setNumber(commonPreferences.chatBadgeCount)
                .setContentIntent(pendingIntent)

        // Reusing WEB_IM_NOTIFICATION_ID keeps at most one chat notification visible, and
        // cancelWebImNotification removes exactly that one.
        NotificationManagerCompat.from(ctx).notify(
            WEB_IM_NOTIFICATION_ID,
            builder.build()
        )
    }

    fun notifyReferralMessage(message: ReferralMessage) {
        Timber.d("notify: $message")
        val notifyIntent = Intent(ctx, SplashActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(
                "SELECTED_FRAGMENT",
                NavigationConstants.Destination.REFERRAL.name
            )

        val pendingIntent = PendingIntent.getActivity(
            ctx,
            REFERRAL_NOTIFICATION_ID, notifyIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Referral notifications go to the general channel and show the message's own title and
        // body.
        val builder =
            NotificationCompat.Builder(ctx, ctx.getString(R.string.notification_channel_id))
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(message.title)
                .setContentText(message.body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        NotificationManagerCompat.from(ctx).notify(
            REFERRAL_NOTIFICATION_ID,
            builder.build()
        )
    }

    fun notifyLoanAvailableMessage(message: BalanceLoanAvailable) {
        Timber.d("balance loan available push message")
        // A message missing either field is only logged; nothing is posted.
        if (message.body == null || message.title == null) return

        val notifyIntent = Intent(ctx, SplashActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(
                "SELECTED_FRAGMENT",
                NavigationConstants.Destination.LOAN_AVAILABLE.name
            )

        val pendingIntent = PendingIntent.getActivity(
            ctx,
            LOAN_AVAILABLE_NOTIFICATION_ID, notifyIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder =
            NotificationCompat.Builder(ctx, ctx.getString(R.string.notification_channel_id))
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(message.title)
                .setContentText(message.body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        NotificationManagerCompat.from(ctx).notify(
            LOAN_AVAILABLE_NOTIFICATION_ID,
            builder.build()
        )
    }

    /**
     * Only the chat notification can be cancelled here. The other two kinds disappear when tapped,
     * through setAutoCancel.
     */
    fun cancelWebImNotification() {
        NotificationManagerCompat.from(ctx)
            .cancel(WEB_IM_NOTIFICATION_ID)
    }
}
