/*
 * Request body that pairs a company ID with a code string.
 */
package ru.pelraro.payday.dto

class EmailVerifyRequestDto(
    val companyId: Int,
    val code: String
)
