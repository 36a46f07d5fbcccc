/*
 * Stores the PIN, a biometric flag and a failed-attempt counter in IPreferences, reading and
 * writing on every access. clear() resets all three: it writes the flag as false and removes the
 * PIN and counter keys, so later reads return their defaults.
 */
package ru.pelraro.payday.preferences

import javax.inject.Inject

class PinPreferences @Inject constructor(private val preferences: IPreferences) {

    companion object {
        const val PIN = "pin"
        const val FAILED_ATTEMPTS = "failed_attempts"
        const val BIOMETRIC_MARKER = "biometric_marker"
    }

    var pin: String
        get() = preferences.getString(PIN, "")!!
        set(value) = preferences.putString(PIN, value)

    var biometricMarker: Boolean
        get() = preferences.getBoolean(BIOMETRIC_MARKER)
        set(value) = preferences.putBoolean(BIOMETRIC_MARKER, value)

    /**
     * No default is passed, so an absent key reads as IPreferences.getInt's default, which is the
     * value removeFailedAttempts resets the count to.
     */
    var failedAttempts: Int
        get() = preferences.getInt(FAILED_ATTEMPTS)
        set(value) = preferences.putInt(FAILED_ATTEMPTS, value)

    fun removeFailedAttempts() {
        preferences.remove(FAILED_ATTEMPTS)
    }

    fun clear() {
        biometricMarker = false
        preferences.remove(PIN)
        removeFailedAttempts()
    }
}
