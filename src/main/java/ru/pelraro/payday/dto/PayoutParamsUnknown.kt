/*
 * Payout parameters holding only their type string, without further details.
 */
package ru.pelraro.payday.dto

data class PayoutParamsUnknown(val _type: String) : PayoutParamsBase(_type)
