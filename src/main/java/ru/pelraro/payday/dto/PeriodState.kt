/*
 * Maps a period's state string to an enum through its Gson names and groups the states. paid
 * covers both paid states, and closed adds the closed-but-unpaid state. ACTIVE,
 * INACTIVE_AND_NOT_CLOSED and OTHER fall in neither group.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

enum class PeriodState {
    @SerializedName("active")
    ACTIVE,
    @SerializedName("inactive_and_not_closed")
    INACTIVE_AND_NOT_CLOSED,
    @SerializedName("closed_and_not_paid")
    CLOSED_AND_NOT_PAID,
    @SerializedName("closed_and_paid_today")
    CLOSED_AND_PAID_TODAY,
    @SerializedName("closed_and_paid")
    CLOSED_AND_PAID,
    /**
     * Only an empty state string maps here.
     */
    @SerializedName("")
    OTHER;

    fun paid(): Boolean {
        return this == CLOSED_AND_PAID || this == CLOSED_AND_PAID_TODAY
    }

    fun closed(): Boolean {
        return this == CLOSED_AND_NOT_PAID || this == CLOSED_AND_PAID || this == CLOSED_AND_PAID_TODAY
    }
}
