package ru.pelraro.payday.dto

/**
 * Body of login/phone/verify: the phone the code was sent to and the code from the SMS.
 */
data class SmsValidateRequestDto(
        val phone: String,
        val code: String
)
