/*
 * Three display states for an icon: hidden, shown as an error, or normal.
 */
package ru.pelraro.payday.ui.payment.dto

enum class CleanIconState {
    INVISIBLE,
    ERROR,
    NORMAL
}
