/*
 * Pairs a money amount with a name and a PeriodSign, and is Java-serializable.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class PeriodExternalDetail(
    val amount: MoneyDto,
    val name: String,
    val sign: PeriodSign
) : Serializable
