package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

/**
 * How a tariff pays out: to a bound card or by SBP to the phone. An unknown wire value
 * deserializes to null.
 */
enum class PaymentMethod {
    @SerializedName(value = "card")
    CARD,

    @SerializedName(value = "sbp")
    SBP
}
