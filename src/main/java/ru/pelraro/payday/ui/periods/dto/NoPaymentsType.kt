/*
 * Lists the three values a NoPayments instance can hold as its type.
 */
package ru.pelraro.payday.ui.periods.dto

enum class NoPaymentsType {
    BY_WORK,
    BY_PAYDAY,
    FOR_PERIOD
}
