/*
 * Wraps a single earned amount, Serializable like the other period classes.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class PeriodExternalEarnedDetails(
    val earned: MoneyDto
) : Serializable
