/*
 * Registers the app's two notification channels, a general one and a chat one, both at high
 * importance, with ids and names read from string resources. create() builds each channel and
 * hands it to the system notification service. The service is looked up again on every access
 * through the notificationManager getter.
 */
package ru.pelraro.payday.notification

import android.app.NotificationChannel
import android.content.Context
import ru.pelraro.payday.R

class NotificationChannelsCreator(private val context: Context) {
    /**
     * NotificationManager posts to these same channel id resources, so this should run before any
     * notification is posted.
     */
    fun create() {
        createGeneralChannel()
        createChatChannel()
    }

    private fun createGeneralChannel() {
        val channel = NotificationChannel(
            context.getString(R.string.notification_channel_id),
            context.getString(R.string.notification_channel_name),
            android.app.NotificationManager.IMPORTANCE_HIGH
        )

        notificationManager.createNotificationChannel(channel)
    }

    private fun createChatChannel() {
        val channel = NotificationChannel(
            context.getString(R.string.notification_chat_channel_id),
            context.getString(R.string.notification_chat_channel_name),
            android.app.NotificationManager.IMPORTANCE_HIGH
        )

        notificationManager.createNotificationChannel(channel)
    }

    /**
     * The cast expects the platform NotificationManager class, not the app's own class of the same
     * name.
     */
    private val notificationManager
        get() = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
}
