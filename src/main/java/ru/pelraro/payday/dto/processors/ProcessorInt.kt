/*
 * Pairs two Int values, actual and value, with _type forwarded to ProcessorBase.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorInt(
    val _type: ProcessorType,
    val actual: Int,
    val value: Int
) : ProcessorBase(_type)
