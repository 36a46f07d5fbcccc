/*
 * Pairs a next-step type string with its company and email data.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class NextStepDto(
        val stepType: String,
        val data: NextStepDataDto
) : Serializable
