package ru.pelraro.payday.dto

/**
 * Body of PUT device: the push token of this device. A null token is sent as no token.
 */
data class DeviceTokenRequest(
        val token: String?
)
