/*
 * Lists card payment systems plus an UNKNOWN constant.
 */
package ru.pelraro.payday.dto

enum class CardType {
    Visa,
    Mastercard,
    Maestro,
    Mir,
    UNKNOWN
}
