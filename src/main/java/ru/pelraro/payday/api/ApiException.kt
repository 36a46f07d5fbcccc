/*
 * Wraps a failed HTTP call together with its URL, status code and parsed error body, and exposes
 * the server's error code for comparison with the constants below.
 */
package ru.pelraro.payday.api

import ru.pelraro.payday.dto.ErrorResponseDto

class ApiException(
    message: String,
    cause: Throwable,
    val url: String,
    val errorResponse: ErrorResponseDto,
    val httpCode: Int,
) : RuntimeException(message, cause) {

    /**
     * Empty string when the error body has no data or no code, so comparisons with the constants
     * never match.
     */
    val errorCode: String = errorResponse.data?.errorCode ?: ""

    companion object {
        const val COMPANY_WORKER_DISABLED = "company_worker_disabled"
        const val VERIFICATION_NOT_NEEDED = "verification_not_needed"
    }
}
