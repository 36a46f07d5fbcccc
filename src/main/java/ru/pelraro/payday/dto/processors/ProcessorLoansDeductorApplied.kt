/*
 * Carries the actual, value and result MoneyDto amounts of an applied loans deduction, tagged with
 * _type for ProcessorBase.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorLoansDeductorApplied(
    val _type: ProcessorType,
    val actual: MoneyDto,
    val value: MoneyDto,
    val result: MoneyDto
) : ProcessorBase(_type)
