/*
 * Serializable value pair of a money amount and its title string.
 */
package ru.pelraro.payday.ui.periods.dto

import java.io.Serializable
import ru.pelraro.payday.dto.MoneyDto

data class Payment(val amount: MoneyDto, val title: String) : Serializable
