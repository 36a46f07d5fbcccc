/*
 * Three-valued enum; Gson maps the first two constants to snake-case JSON names.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

enum class Kind {
    @SerializedName("file_operator") FILE_OPERATOR,
    @SerializedName("operator") OPERATOR,
    /**
     * With no SerializedName, Gson reads and writes this constant by its own name, OTHER.
     */
    OTHER
}
