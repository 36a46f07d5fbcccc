/*
 * Keeps the push preference and Firebase Messaging in step: enabling turns token auto-init on,
 * disabling turns it off and deletes the current token.
 */
package ru.pelraro.payday.ui.profile

import com.google.firebase.messaging.FirebaseMessaging
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.ui.BaseViewModel
import timber.log.Timber

class PushSettingsViewModel(
    private val commonPreferences: CommonPreferences
) : BaseViewModel() {

    fun isPushNotificationsEnabled() = commonPreferences.pushNotificationsEnabled

    fun setPushNotificationsEnabled(value: Boolean) {
        commonPreferences.pushNotificationsEnabled = value
        FirebaseMessaging.getInstance().isAutoInitEnabled = value
        if (!value) {
            // The completion listener runs whether the deletion succeeded or failed, so the log
            // does not confirm success.
            FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
                Timber.d("FirebaseMessaging Token deleted")
            }
        }
    }
}
