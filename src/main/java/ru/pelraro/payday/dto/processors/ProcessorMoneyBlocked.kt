/*
 * Flags blocked money as an ErrorLimiter whose title and description getters return fixed R.string
 * entries, and passes only _type to ProcessorBase.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.data.R
import ru.pelraro.payday.dto.ErrorLimiter
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorMoneyBlocked(
    val _type: ProcessorType
) : ProcessorBase(_type), ErrorLimiter {
    override val title get() = R.string.is_money_blocked_title
    override val description get() = R.string.is_money_blocked_reason
}
