/*
 * Carries the actual, value and result MoneyDto amounts plus a month kept as a String, all tagged
 * with _type for ProcessorBase.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorMoneyLimit(
    val _type: ProcessorType,
    val actual: MoneyDto,
    val value: MoneyDto,
    val result: MoneyDto,
    val month : String
) : ProcessorBase(_type)
