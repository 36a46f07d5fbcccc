/*
 * Carries loan limits, the residue, and optional active-period and processors data; the nested
 * ActivePeriod is also serializable.
 */
package ru.pelraro.payday.dto

import java.io.Serializable
import java.util.Date

data class BalanceDto(
        val loanMin: MoneyDto,
        val loanMax: MoneyDto,
        val residue: MoneyDto,
        val activePeriod: ActivePeriod?,
        val processors: ProcessorsData?
) : Serializable {
        data class ActivePeriod(
                val id: Int,
                val dateStart: Date
        ) : Serializable
}
