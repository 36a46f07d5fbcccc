/*
 * Holds the actual and result MoneyDto amounts with a Float percent, and forwards _type to
 * ProcessorBase.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorMoneyPercent(
    val _type: ProcessorType,
    val actual: MoneyDto,
    val result: MoneyDto,
    val percent: Float
) : ProcessorBase(_type)
