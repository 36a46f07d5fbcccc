/*
 * Groups an untyped processor list, the user's parsed processors (which may be null), a maximum
 * loan as text and an optional day count.
 */
package ru.pelraro.payday.ui.limits.dto

import ru.pelraro.payday.dto.processors.ProcessorsDataParser

data class LimitsProcessorsInformation(
    val processorList: List<Any>,
    val userProcessors: ProcessorsDataParser?,
    val maxLoan: String,
    val maxDayCount: String? = null
)
