/*
 * Request body that carries only a company ID.
 */
package ru.pelraro.payday.dto

class EmailValidateRequestDto(
    val companyId: Int
)
