/*
 * Pin screen constants: vibration length in milliseconds and default pin digit count.
 */
package ru.pelraro.payday.ui.pin.common.dto

internal object PinConstants {
    const val VIBRATION_DURATION_MS = 300L
    const val DEFAULT_PIN_LENGTH = 4
}
