/*
 * The two icons a pin screen's remove button can show: biometric or remove.
 */
package ru.pelraro.payday.ui.pin.common.dto

enum class RemoveButtonBehavior{
    BIOMETRIC_ICON,
    REMOVE_ICON
}
