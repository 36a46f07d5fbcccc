/*
 * A minimal Serializable period reference that pairs an id with its start date.
 */
package ru.pelraro.payday.dto

import java.io.Serializable
import java.util.Date

data class PeriodBasicInfo(
        val periodId: Int,
        val dateStart: Date
) : Serializable {
}
