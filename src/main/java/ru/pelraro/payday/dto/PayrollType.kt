/*
 * Lists the three payroll kinds. Gson maps each constant to the snake_case string named in its
 * annotation.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

enum class PayrollType {
    @SerializedName("advance_payment")
    ADVANCE_PAYMENT,
    @SerializedName("salary")
    SALARY,
    @SerializedName("payday_loan")
    PAYDAY_LOAN
}
