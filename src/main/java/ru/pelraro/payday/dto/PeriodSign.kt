/*
 * Plus or minus sign that Gson reads from "+" or "-"; toString returns that same symbol.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

enum class PeriodSign(val s: String) {
    @SerializedName("+")
    PLUS("+"),
    @SerializedName("-")
    MINUS("-");

    override fun toString() = s
}
