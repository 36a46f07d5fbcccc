/*
 * Lists fee states, each mapped from a lowercase JSON string.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

enum class FeeState {
    @SerializedName("new")
    NEW,
    @SerializedName("wait")
    WAIT,
    @SerializedName("done")
    DONE,
    @SerializedName("failed")
    FAILED,
    @SerializedName("canceled")
    CANCELED,
    /**
     * UNKNOWN has no lowercase JSON name; Fee.state substitutes it when the parsed state is null.
     */
    UNKNOWN
}
