/*
 * Holds the least compatible version string and an integer activeFrom, each with an explicit Gson
 * name.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

data class CompatibilityDto (
        @SerializedName(value = "leastCompatibleVersion")
        val leastCompatibleVersion: String,
        @SerializedName(value = "activeFrom")
        val activeFrom: Int
)
