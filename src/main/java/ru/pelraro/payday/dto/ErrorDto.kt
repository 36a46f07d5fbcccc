/*
 * Maps an error object from the JSON keys error_code and error_details; either may be null.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

data class ErrorDto(
    // ID ошибки
    @SerializedName("error_code")
    val errorCode: String?,
    // описание ошибки
    @SerializedName("error_details")
    val errorDetails : String? = null
)
