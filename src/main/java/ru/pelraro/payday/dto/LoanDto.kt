/*
 * Holds one loan as read by Gson, with its amounts and fee.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class LoanDto(
        val id: Int,
        val createdAt: Date,
        @SerializedName("status") val statusUnsafe: LoanStatus?,
        val value: MoneyDto,
        val leftToPay: MoneyDto,
        val fee: Fee
) : Serializable {
    /**
     * Substitutes UNKNOWN when statusUnsafe is null, so callers never get null.
     */
    val status: LoanStatus
        get() = statusUnsafe ?: LoanStatus.UNKNOWN
}
