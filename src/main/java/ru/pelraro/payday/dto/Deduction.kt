/*
 * Describes one deduction by comment, money amount and integer percent, and is Java-serializable.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class Deduction(
    val comment: String,
    val amount: MoneyDto,
    val percent: Int
) : Serializable
