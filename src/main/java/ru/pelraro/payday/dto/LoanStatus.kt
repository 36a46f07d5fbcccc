/*
 * Loan states mapped from lowercase JSON strings; UNKNOWN has no JSON name and serves as LoanDto's
 * fallback.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

enum class LoanStatus {
    @SerializedName("rollback") ROLLBACK,
    @SerializedName("pending") PENDING,
    @SerializedName("new") NEW,
    @SerializedName("approved") APPROVED,
    @SerializedName("returned") RETURNED,

    UNKNOWN;

    fun approvedOrReturned() = this == APPROVED || this == RETURNED
}
