/*
 * Holds a balance calculation outcome: an earned amount, a list of deductions, a resulting amount
 * and an optional period, tagged with a ProcessorType.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.PeriodBasicInfo
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorBalanceCalculatorApplied(
    val _type: ProcessorType,
    val earned: MoneyDto,
    val deductions: List<MoneyDto>,
    val result: MoneyDto,
    val period: PeriodBasicInfo?
) : ProcessorBase(_type)
