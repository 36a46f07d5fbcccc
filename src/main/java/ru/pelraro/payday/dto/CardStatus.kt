/*
 * Maps the lowercase status strings in JSON to card states through the Gson SerializedName values.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

enum class CardStatus {
    @SerializedName(value = "approved")
    APPROVED,

    @SerializedName(value = "not_available")
    NOT_AVAILABLE,

    @SerializedName(value = "processing")
    PROCESSING,

    @SerializedName(value = "expired")
    EXPIRED
}
