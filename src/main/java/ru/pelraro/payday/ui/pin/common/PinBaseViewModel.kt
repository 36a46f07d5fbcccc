/*
 * Collects a four-symbol PIN one entry at a time and reports each change through LiveData.
 * addDigit appends and emits RefreshPin with the new length; at length 4 it hands off to the
 * subclass's onPinComplete. removeDigit drops the last symbol, or on an empty entry emits
 * BiometricPrompt when back-biometric behavior is enabled. Subclasses lock the keyboard, clear
 * input and schedule delayed steps while handling a complete PIN.
 */
package ru.pelraro.payday.ui.pin.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.pin.common.dto.OperationEvent
import ru.pelraro.payday.ui.pin.common.dto.RemoveButtonBehavior

abstract class PinBaseViewModel : ViewModel() {

    /**
     * While true, addDigit and removeDigit return at once; only lockKeyboard and unlockKeyboard
     * change it.
     */
    private var keyboardLocked = false

    protected val operationMutable = MutableLiveData<OperationEvent>()
    val operationNotification: LiveData<OperationEvent>
        get() = operationMutable

    private val removeButtonBehaviorMutable = MutableLiveData<RemoveButtonBehavior>()
    val removeButtonBehaviorNotification: LiveData<RemoveButtonBehavior>
        get() = removeButtonBehaviorMutable

    protected var currentEntry = ""

    fun removeDigit() {
        if (keyboardLocked)
            return

        if (emptyPin()) {
            if (isBackBiometricBehaviorEnabled()) {
                operationMutable.value = OperationEvent.BiometricPrompt
            }
        } else {
            // For example, "123" becomes "12", then RefreshPin(2) is sent.
            currentEntry = currentEntry.substring(0, currentEntry.length - 1)
            operationMutable.value = OperationEvent.RefreshPin(currentEntry.length)
            updateRemoveButtonBehavior()
        }
    }

    private fun emptyPin() = currentEntry.isEmpty()

    protected fun updateRemoveButtonBehavior() {
        removeButtonBehaviorMutable.value =
            if (emptyPin() && isBackBiometricBehaviorEnabled())
                RemoveButtonBehavior.BIOMETRIC_ICON
            else RemoveButtonBehavior.REMOVE_ICON
    }

    fun addDigit(symbol: String) {
        if (keyboardLocked)
            return

        currentEntry += symbol

        operationMutable.value = OperationEvent.RefreshPin(currentEntry.length)

        // At length 4 the remove button is not refreshed here; onPinComplete decides what happens
        // next.
        if (currentEntry.length == 4) {
            onPinComplete()
        } else {
            updateRemoveButtonBehavior()
        }
    }

    protected fun clearInput() {
        currentEntry = ""
        operationMutable.value = OperationEvent.RefreshPin(currentEntry.length)
    }

    protected fun lockKeyboard() {
        keyboardLocked = true
    }

    protected fun unlockKeyboard() {
        keyboardLocked = false
    }

    protected abstract fun onPinComplete()

    /**
     * The coroutine belongs to viewModelScope, so it is cancelled when the ViewModel is cleared
     * and lambda may never run.
     */
    protected fun schedule(lambda: () -> Unit, delayMs: Long) {
        viewModelScope.launch {
            delay(delayMs)
            lambda()
        }
    }

    fun setSignedIn() {
        viewModelScope.launch { workerRepository.signIn() }
    }

    abstract val workerRepository: WorkerRepository

    /**
     * Returning true makes an empty entry show the biometric icon and turns remove into a
     * biometric prompt; subclasses override this to turn both off.
     */
    open fun isBackBiometricBehaviorEnabled(): Boolean {
        return true
    }

    companion object {
        const val REDIRECT_DELAY_MS = 300L
        const val REDIRECT_SMALL_DELAY_MS = 100L
    }
}
