/*
 * Carries three MoneyDto amounts (actual, value and result) and keeps _type, which is also handed
 * to ProcessorBase.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorFeeDeductor(
    val _type: ProcessorType,
    val actual: MoneyDto,
    val value: MoneyDto,
    val result: MoneyDto
) : ProcessorBase(_type)
