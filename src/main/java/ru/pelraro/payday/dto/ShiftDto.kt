/*
 * One shift line: the count of shifts with this name, the cost of one shift and the amount earned.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class ShiftDto(val name: String,
                    val quantity: Int,
                    val shiftCost: MoneyDto,
                    val earned: MoneyDto
) : Serializable
