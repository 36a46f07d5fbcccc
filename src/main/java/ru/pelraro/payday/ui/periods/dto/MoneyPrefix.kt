/*
 * Three sign choices for a money value; Header falls back to NEUTRAL.
 */
package ru.pelraro.payday.ui.periods.dto

enum class MoneyPrefix {
    NEGATIVE,
    POSITIVE,
    NEUTRAL
}
