/*
 * Request body that carries the phone to send an SMS to and an optional referral code.
 */
package ru.pelraro.payday.dto

data class SmsSendRequestDto(
        val phone: String,
        val referralCode: String = ""
)
