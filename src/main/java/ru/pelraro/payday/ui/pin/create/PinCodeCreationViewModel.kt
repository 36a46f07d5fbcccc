/*
 * Drives PIN creation in two entries: the first is checked against PinCodeLimitations and kept,
 * and the second must match it before the PIN is saved to PinPreferences. Results reach the UI as
 * OperationEvent values passed through schedule with delays. A rule failure or a mismatch resets
 * everything to the first step. After saving, a BiometricPrompt event is posted when the device
 * supports biometrics, and the biometric callbacks finish the flow with Completed.
 */
package ru.pelraro.payday.ui.pin.create

import androidx.biometric.BiometricPrompt
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.pin.common.PinBaseViewModel
import ru.pelraro.payday.ui.pin.common.dto.OperationEvent
import ru.pelraro.payday.ui.pin.common.dto.PinCodeLimitations
import ru.pelraro.payday.ui.pin.utils.BiometricHelper
import timber.log.Timber

class PinCodeCreationViewModel(
    private val pinPreferences: PinPreferences,
    private val biometricHelper: BiometricHelper,
    override val workerRepository: WorkerRepository
) : PinBaseViewModel() {

    enum class Step {
        FIRST,
        SECOND,
    }

    /**
     * Moves to SECOND only inside the scheduled Step1Completed block, so a PIN finished before
     * that block runs is still treated as a first-step entry.
     */
    private var step: Step = Step.FIRST
    private var firstStepEntry: String = ""

    override fun isBackBiometricBehaviorEnabled() = false

    override fun onPinComplete() = when (step) {
        Step.FIRST ->
            PinCodeLimitations.verify(currentEntry)?.let { limitation ->
                schedule({
                    operationMutable.postValue(OperationEvent.InvalidPin(error = limitation))
                }, 100L)

                // Resets state at once, while the error goes out at delay 100 and StartStep1 at
                // 300, so the UI receives InvalidPin before it is restarted.
                invalidPinFinalization()
            } ?: run {
                firstStepEntry = currentEntry
                currentEntry = ""

                schedule({
                    operationMutable.postValue(OperationEvent.Step1Completed)
                    step = Step.SECOND
                }, 100L)
            }
        Step.SECOND -> {
            val operation =
                if (firstStepEntry == currentEntry) {
                    // Saved before the biometric check, so the PIN stays set even if biometric
                    // enrolment later fails or is cancelled.
                    pinPreferences.pin = currentEntry

                    if (biometricHelper.canAuthenticate())
                        OperationEvent.BiometricPrompt
                    else
                        OperationEvent.Completed
                } else {
                    // Password does not match.
                    OperationEvent.InvalidPin()
                }

            schedule({
                operationMutable.postValue(operation)
            }, 100L)

            if (operation is OperationEvent.InvalidPin)
                invalidPinFinalization()

            Unit
        }
    }

    private fun invalidPinFinalization() {
        lockKeyboard()
        schedule({
            unlockKeyboard()
            operationMutable.postValue(OperationEvent.StartStep1)
        }, 300L)

        currentEntry = ""
        firstStepEntry = ""
        step = Step.FIRST
    }

    fun onBiometricAuthenticationError(errorCode: Int, errString: CharSequence) {
        Timber.d("onBiometricAuthenticationError: $errorCode / $errString")

        val timeDelta =
            when (errorCode) {
                BiometricPrompt.ERROR_LOCKOUT
                , BiometricPrompt.ERROR_VENDOR
                , BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                    // Lockout and vendor errors show their message first and delay Completed by
                    // 300; any other error, such as a cancellation, completes after 10.
                    operationMutable.value = OperationEvent.BiometricError(errString.toString())
                    300L
                }
                else -> 10L
            }

        schedule({
            operationMutable.postValue(OperationEvent.Completed)
        }, timeDelta)
    }

    fun onBiometricAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        Timber.d("onBiometricAuthenticationSucceeded")

        // Only success sets the marker, because a failed attempt changes nothing.
        pinPreferences.biometricMarker = true

        operationMutable.value = OperationEvent.Completed
    }

    fun onBiometricAuthenticationFailed() {
        Timber.d("onBiometricAuthenticationFailed")

        // Do nothing.
    }

}
