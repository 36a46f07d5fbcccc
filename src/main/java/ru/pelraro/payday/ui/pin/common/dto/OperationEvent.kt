/*
 * Defines the events a pin view model sends to its screen: a pin length refresh, a rejected pin
 * with attempts left and an optional weakness reason, completion, the two creation steps, a
 * biometric prompt request and a biometric error. Data-carrying events compare by their payload,
 * so equal events are treated as equal.
 */
package ru.pelraro.payday.ui.pin.common.dto

sealed class OperationEvent{
    class RefreshPin(val length : Int) : OperationEvent(){
        override fun equals(other: Any?): Boolean {
            return other is RefreshPin && length == other.length
        }

        override fun hashCode() = length
    }

    class InvalidPin(val availableAttempts : Int = Int.MAX_VALUE, val error : PinCodeLimitations.Error? = null) :
        OperationEvent() {
        override fun equals(other: Any?): Boolean {
            // Equality looks only at the attempt count, so two InvalidPin events that differ only
            // in error compare equal.
            return other is InvalidPin && availableAttempts == other.availableAttempts
        }

        override fun hashCode() = availableAttempts
    }
    object Completed : OperationEvent()
    object StartStep1 : OperationEvent()
    object Step1Completed : OperationEvent()

    object BiometricPrompt : OperationEvent()
    class BiometricError(val message: String) : OperationEvent(){
        override fun equals(other: Any?): Boolean {
            return other is BiometricError && message == other.message
        }

        override fun hashCode(): Int {
            return message.hashCode()
        }
    }
}
