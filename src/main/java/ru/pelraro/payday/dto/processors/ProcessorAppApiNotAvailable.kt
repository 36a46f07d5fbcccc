/*
 * Defines an ErrorLimiter processor as a plain class, not a data class, so instances compare by
 * identity; title and description return fixed app-API string resource ids.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.data.R
import ru.pelraro.payday.dto.ErrorLimiter
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

class ProcessorAppApiNotAvailable(val _type: ProcessorType) :
    ProcessorBase(_type), ErrorLimiter {
    override val title: Int
        get() = R.string.limits_disabled_app_api_not_available_title
    override val description: Int
        get() = R.string.limits_disabled_app_api_not_available_reason
}
