/*
 * Gson maps the two annotated strings to FILE and MESSAGE, and UNSUPPORTED has no serialized name.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

enum class Type {
    @SerializedName("P.OF")
    FILE,

    @SerializedName("P.OM")
    MESSAGE,

    UNSUPPORTED
}
