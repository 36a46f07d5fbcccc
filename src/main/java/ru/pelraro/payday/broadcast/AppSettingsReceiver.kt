/*
 * Declares a broadcast receiver whose onReceive ignores every intent it is given.
 */
package ru.pelraro.payday.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AppSettingsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
