/*
 * Kind of a period, mapped by Gson from lowercase strings such as "regular" or "external_earned".
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

enum class PeriodType {

    @SerializedName("regular")
    REGULAR,

    @SerializedName("estimated")
    ESTIMATED,

    @SerializedName("shifts")
    SHIFTS,

    @SerializedName("external")
    EXTERNAL,

    @SerializedName("external_earned")
    EXTERNAL_EARNED

}
