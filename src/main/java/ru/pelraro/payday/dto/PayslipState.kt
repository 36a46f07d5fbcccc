/*
 * Payslip states, which Gson reads and writes as "ready" and "in_progress".
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

enum class PayslipState {
    @SerializedName("ready")
    READY,
    @SerializedName("in_progress")
    IN_PROGRESS
}
