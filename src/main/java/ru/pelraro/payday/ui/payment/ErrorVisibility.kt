/*
 * Two-state flag attached to payment validation errors; the amount checks shown always pass
 * VISIBLE.
 */
package ru.pelraro.payday.ui.payment

enum class ErrorVisibility {
    VISIBLE,
    INVISIBLE
}
