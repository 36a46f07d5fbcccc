package ru.pelraro.payday.dto

data class ErrorResponseDto(
    val code : String? = null,
    val message : String? = null,
    val data: ErrorDto?
) {
    // the top-level code is used only when no error data is present
    val errorDetails : String? get() = if (data != null) data.run {
        // If data exists but both fields are null, this returns null and ignores code.
        when {
            errorDetails != null -> errorDetails
            errorCode != null -> "Error code: $errorCode"
            else -> null
        }
    } else code?.run { "Code: $code" }
}
