/*
 * Records a fee-debt limit for the loan with id loanId, passing _type to ProcessorBase and giving
 * ErrorLimiter a title and description from fixed R.string entries.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.data.R
import ru.pelraro.payday.dto.ErrorLimiter
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorFeeDebt(
    val _type: ProcessorType,
    val loanId : Int
) : ProcessorBase(_type), ErrorLimiter {
    override val title get() = R.string.limits_disabled_fee_debt_title
    override val description get() = R.string.limits_disabled_fee_debt_reason
}
