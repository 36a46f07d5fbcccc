/*
 * View model for the PIN unlock screen. It compares the typed PIN with the stored one and keeps a
 * failure counter in pinPreferences. On the third failure it clears the PIN, tries to log out,
 * wipes user data and raises fatalValidationFailure. Biometric callbacks form a second unlock path
 * that also resets the counter. A collector started in init watches HTTP errors and, on a 401,
 * wipes user data and publishes the error text. Results go out as LiveData, and screen events go
 * through the base class's operationMutable.
 */
package ru.pelraro.payday.ui.pin.validate

import androidx.annotation.VisibleForTesting
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.HttpError
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.HttpErrorsNotifications
import ru.pelraro.payday.ui.pin.common.PinBaseViewModel
import ru.pelraro.payday.ui.pin.common.dto.OperationEvent
import ru.pelraro.payday.ui.pin.utils.BiometricHelper
import timber.log.Timber

class PinCodeValidationViewModel(
    private val pinPreferences: PinPreferences,
    private val biometricHelper: BiometricHelper,
    private val preferences: IPreferences,
    private val httpErrorsNotifications: HttpErrorsNotifications,
    override val workerRepository: WorkerRepository,
    private val commonPreferences: CommonPreferences,
) : PinBaseViewModel() {

    /**
     * The PIN is read from pinPreferences on each check, so a cleared PIN no longer unlocks.
     */
    private val pinCode get() = pinPreferences.pin

    /**
     * Only ever receives success(true), from a matching PIN or a biometric success; wrong PINs are
     * reported as InvalidPin operation events instead.
     */
    private var pinValidateMutable = MutableLiveData<Resource<Boolean>>()
    val pinValidate: LiveData<Resource<Boolean>> = pinValidateMutable

    /**
     * Set to false when lockout processing starts and to true once the logout attempt has
     * finished, whatever its outcome.
     */
    private var fatalValidationFailureMutable = MutableLiveData<Boolean>()
    val fatalValidationFailure: LiveData<Boolean> = fatalValidationFailureMutable

    private var restartInfoMutable = MutableLiveData<String>()
    val restartInfo: LiveData<String> = restartInfoMutable

    private var logoutMutable = MutableLiveData<Resource<Unit>>()
    val logoutData: LiveData<Resource<Unit>> = logoutMutable

    init {
        observeHttpErrors()
    }

    /**
     * Отлеживание Errors сетевых запросов.
     */
    private fun observeHttpErrors() {
        // The collection runs for the life of viewModelScope; non-401 errors are only logged.
        viewModelScope.launch {
            httpErrorsNotifications.httpErrorsFlow.collect {
                Timber.d("observeHttpErrors: code = ${it.code}, path = ${it.encodedPath}")
                if (it.code == 401) {
                    handleUnAuthorizedError(it)
                }
            }
        }
    }

    /**
     * Обработчик ошибки 401: вызывает [clearUserData] и передаёт текст ошибки в [restartInfo].
     */
    @VisibleForTesting
    internal fun handleUnAuthorizedError(httpError: HttpError) {
        clearUserData()
        restartInfoMutable.value = httpError.error
    }

    /**
     * Both the device capability and the stored biometric marker must hold, so either one alone
     * keeps the prompt hidden.
     */
    override fun isBackBiometricBehaviorEnabled(): Boolean =
        biometricHelper.canAuthenticate() && pinPreferences.biometricMarker

    fun checkBiometric() {
        if (isBackBiometricBehaviorEnabled()) {
            operationMutable.value = OperationEvent.BiometricPrompt
        }
    }

    fun clearUserData() {
        commonPreferences.isLoginIn = false
        preferences.clear()
    }

    /**
     * Если выйти не получилось (нет связи или ошибка), то представление, через [logoutData]
     * получит статус [Resource.error].
     */
    fun logout() {
        // Loading is set synchronously before the coroutine starts, so observers see it before the
        // success or error result.
        logoutMutable.value = Resource.loading()

        viewModelScope.launch {
            logoutMutable.value = executeCatching {
                workerRepository.logout()
            }
        }
    }

    override fun onPinComplete() {
        // The remaining count is computed before the counter is incremented: with 0 prior failures
        // the event is InvalidPin(2), with 1 it is InvalidPin(1), and with 2 it is InvalidPin(0)
        // and the counter then reaches 3.
        val event = if (pinCode == currentEntry)
            OperationEvent.Completed
        else OperationEvent.InvalidPin(ALLOWED_FAILED_ATTEMPTS - pinPreferences.failedAttempts - 1)

        // The event is passed to schedule with a 100 ms delay, while the when block below runs at
        // once.
        schedule({ operationMutable.postValue(event) }, 100L)
        when (event) {
            is OperationEvent.InvalidPin -> {
                lockKeyboard()
                // The keyboard stays locked until this 300 ms task, which runs after the 100 ms
                // InvalidPin event.
                schedule({ operationMutable.postValue(OperationEvent.RefreshPin(0)); unlockKeyboard() }, 300L)

                pinPreferences.failedAttempts++
                Timber.d(
                    "failedAttempts = ${pinPreferences.failedAttempts}, " +
                            "allowed = $ALLOWED_FAILED_ATTEMPTS"
                )
                // The check uses greater-or-equal, so a counter already above the limit also
                // triggers lockout.
                if (pinPreferences.failedAttempts >= ALLOWED_FAILED_ATTEMPTS) {
                    processTooManyFailedAttempts()
                }
                // Clearing the entry makes the next digit begin a fresh attempt.
                currentEntry = ""
                updateRemoveButtonBehavior()
            }
            else -> {
                if (pinPreferences.failedAttempts > 0) {
                    pinPreferences.removeFailedAttempts()
                }
                pinValidateMutable.value = Resource.success(true)
            }
        }
    }

    /**
     * Process PIN Code validation after exceeding allowed amount of attempts
     */
    private fun processTooManyFailedAttempts() {
        viewModelScope.launch {
            // Waits as long as the InvalidPin event's delay before clearing the PIN.
            delay(100L)
            pinPreferences.clear()
            fatalValidationFailureMutable.value = false
            // Whether logout succeeds or throws, user data is cleared and the fatal flag is set to
            // true.
            try {
                workerRepository.logout()
            } catch (t: Throwable) {
                // Clearing data and setting the fatal flag are duplicated in the catch block so a
                // failed logout ends in the same state as a successful one.
                clearUserData()
                fatalValidationFailureMutable.value = true
                return@launch
            }

            clearUserData()
            fatalValidationFailureMutable.value = true
        }
    }

    fun onBiometricAuthenticationError(errorCode: Int, errString: CharSequence) {
        Timber.d("onBiometricAuthenticationError: $errorCode / $errString")
        // Any other error code, such as a user cancel, is ignored and the user stays on PIN entry.
        when (errorCode) {
            BiometricPrompt.ERROR_LOCKOUT,
            BiometricPrompt.ERROR_LOCKOUT_PERMANENT,
            BiometricPrompt.ERROR_VENDOR,
            -> operationMutable.postValue(OperationEvent.BiometricError(errString.toString()))
        }
    }

    fun onBiometricAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        Timber.d("onBiometricAuthenticationSucceeded")
        // Called without the nonzero check used on the PIN path.
        pinPreferences.removeFailedAttempts()
        pinValidateMutable.value = Resource.success(true)
    }

    /**
     * A single unrecognised biometric attempt is only logged and does not count toward
     * ALLOWED_FAILED_ATTEMPTS.
     */
    fun onBiometricAuthenticationFailed() {
        Timber.d("onBiometricAuthenticationFailed")
    }

    companion object {
        /**
         * Количество попыток ввода PIN-кода после которого однозначно вылогиниваем.
         */
        const val ALLOWED_FAILED_ATTEMPTS = 3
    }
}
