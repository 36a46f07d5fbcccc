/*
 * Phone payout parameters: phone number and its bank, plus type string.
 */
package ru.pelraro.payday.dto

data class PayoutByPhone(
        val _type: String,
        val number: String,
        val bank: BankDto
) : PayoutParamsBase(_type)
