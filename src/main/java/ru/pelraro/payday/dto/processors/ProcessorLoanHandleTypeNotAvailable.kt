/*
 * Flags an unavailable loan handling type with fixed ErrorLimiter texts from R.string and stores
 * only _type. It is not a data class, so equality is by identity.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.data.R
import ru.pelraro.payday.dto.ErrorLimiter
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

class ProcessorLoanHandleTypeNotAvailable(
    val _type: ProcessorType
) : ProcessorBase(_type), ErrorLimiter {
    override val title get() = R.string.limits_disabled_loan_handle_type_not_available_title
    override val description get() = R.string.limits_disabled_loan_handle_type_not_available_reason
}
