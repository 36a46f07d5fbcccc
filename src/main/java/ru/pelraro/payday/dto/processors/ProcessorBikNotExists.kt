/*
 * Defines a data-class ErrorLimiter processor carrying only its ProcessorType, whose title and
 * description getters return fixed BIK-not-exists string resource ids.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.data.R
import ru.pelraro.payday.dto.ErrorLimiter
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorBikNotExists(val _type: ProcessorType) : ProcessorBase(_type), ErrorLimiter {
    override val title: Int
        get() = R.string.limits_bik_not_exists_title
    override val description: Int
        get() = R.string.limits_bik_not_exists_reason
}
