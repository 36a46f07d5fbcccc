/*
 * A data class whose only state is a ProcessorType, passed to ProcessorBase.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorNotKnown(val _type: ProcessorType) : ProcessorBase(_type)
