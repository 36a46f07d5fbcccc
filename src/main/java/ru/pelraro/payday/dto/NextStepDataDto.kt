/*
 * Company id and email carried as the data of a next step.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class NextStepDataDto(
        val companyId: Int,
        val email: String
) : Serializable
