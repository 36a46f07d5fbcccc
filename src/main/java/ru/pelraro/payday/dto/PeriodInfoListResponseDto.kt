/*
 * Carries the list of period summaries returned in one response.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class PeriodInfoListResponseDto(
        val periods: List<PeriodInfo>
) : Serializable
