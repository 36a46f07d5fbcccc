/*
 * Groups the agreement and confidentiality documents; Gson reads the latter from the JSON key
 * confidentiality_app.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

data class DocumentsListDto(
    val agreement: DocumentDto,
    @SerializedName("confidentiality_app")
    val confidentiality: DocumentDto
)
