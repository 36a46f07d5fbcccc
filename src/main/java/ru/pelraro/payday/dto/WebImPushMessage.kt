/*
 * Push payload read by Gson, where type falls back to UNSUPPORTED when loc-key is absent or
 * matches no enum name.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

data class WebImPushMessage(
    @SerializedName("loc-key")
    val typeUnsafe: Type?,
    val params: List<String>?,
    val event: String,
    val message: Message
) {
    val type: Type
        get() = typeUnsafe ?: Type.UNSUPPORTED
}
