/*
 * Result of SMS validation: a token, the next steps to take, and whether company workers exist.
 */
package ru.pelraro.payday.dto

data class SmsValidateResponseDto(
        val token: String,
        val nextSteps: List<NextStepDto>,
        val hasCompanyWorkers: Boolean
)
