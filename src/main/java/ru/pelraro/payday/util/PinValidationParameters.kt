/*
 * Process-wide flag, logged on each change, deciding whether the biometric prompt should be shown;
 * by default it is shown.
 */
package ru.pelraro.payday.util

import timber.log.Timber

object PinValidationParameters {
    private var skipBiometricPrompt = false

    fun skipBiometricPrompt(skip: Boolean) {
        Timber.d("skipBiometricPrompt: $skip")
        skipBiometricPrompt = skip
    }

    fun biometricPromptShouldBeShown() = !skipBiometricPrompt
}
