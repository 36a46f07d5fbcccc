/*
 * Defines an ErrorLimiter processor as a plain class, so instances compare by identity; title and
 * description return fixed dismissed string resource ids.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.data.R
import ru.pelraro.payday.dto.ErrorLimiter
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

class ProcessorDismissed(val _type: ProcessorType) : ProcessorBase(_type), ErrorLimiter {
    override val title: Int
        get() = R.string.limits_disabled_dismissed_title
    override val description: Int
        get() = R.string.limits_disabled_dismissed_reason
}
