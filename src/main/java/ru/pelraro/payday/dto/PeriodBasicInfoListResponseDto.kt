/*
 * Wraps a list of basic period references in one Serializable object.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class PeriodBasicInfoListResponseDto(
        val periods: List<PeriodBasicInfo>
) : Serializable
