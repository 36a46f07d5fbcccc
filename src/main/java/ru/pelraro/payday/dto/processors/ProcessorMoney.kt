/*
 * Holds the actual, value and taken MoneyDto amounts, with _type also passed to ProcessorBase.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorMoney(
    val _type: ProcessorType,
    val actual: MoneyDto,
    val value: MoneyDto,
    val taken: MoneyDto
) : ProcessorBase(_type)
