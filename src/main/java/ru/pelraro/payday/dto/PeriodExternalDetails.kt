/*
 * Wraps the list of earned detail entries in one Java-serializable object.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class PeriodExternalDetails(
    val earned: List<PeriodExternalDetail>
) : Serializable
