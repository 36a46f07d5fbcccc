/*
 * Holds a fee's money sum and its state, read from the JSON key state.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Fee(
    @SerializedName("state")
    val stateUnsafe: FeeState?,
    val sum: MoneyDto
) : Serializable {
    /**
     * Gson leaves stateUnsafe null for a missing or unrecognised value, so callers get UNKNOWN
     * instead of null.
     */
    val state: FeeState get() = stateUnsafe ?: FeeState.UNKNOWN
}
