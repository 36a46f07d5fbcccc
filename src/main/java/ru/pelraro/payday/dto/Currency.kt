/*
 * Enumerates the supported currencies; RUB is the only constant.
 */
package ru.pelraro.payday.dto

enum class Currency {
    RUB
}
