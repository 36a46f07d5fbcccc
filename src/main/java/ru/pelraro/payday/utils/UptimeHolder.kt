/*
 * Accumulates foreground time across sessions: onResume opens a session, closing any still open
 * one first. onPause adds that session's whole seconds to the running total and clears the start.
 * onlineEnough checks whether the total exceeds sixty seconds, and feedbackDelay gives the time
 * left until one second after the last resume.
 */
package ru.pelraro.payday.utils

import javax.inject.Inject

import ru.pelraro.payday.di.FeatureScope

import timber.log.Timber

@FeatureScope
class UptimeHolder @Inject constructor() {

    private var sessionStartMillis: Long = 0L
    private var onlineTimeSeconds: Long = 0L

    fun onResume() {
        if (sessionStartMillis > 0) onPause()
        sessionStartMillis = System.currentTimeMillis()
    }

    fun onPause() {
        val sessionDuration = (System.currentTimeMillis() - sessionStartMillis) / 1000
        onlineTimeSeconds += sessionDuration

        Timber.d("onlineTime = $onlineTimeSeconds, sessionDuration = $sessionDuration")

        // clear the start time
        sessionStartMillis = 0L
    }

    fun feedbackDelay(): Long {
        return System.currentTimeMillis().minus(sessionStartMillis).let { passedTime ->
            if (passedTime > AFTER_RESUME_DELAY_IN_MS) {
                0L
            } else {
                AFTER_RESUME_DELAY_IN_MS - passedTime
            }
        }
    }

    fun onlineEnough() = onlineTimeSeconds > ENOUGH_IN_SECONDS

    companion object {
        const val ENOUGH_IN_SECONDS = 60

        const val AFTER_RESUME_DELAY_IN_MS = 1000L
    }
}
