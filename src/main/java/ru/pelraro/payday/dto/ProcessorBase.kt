/*
 * Serializable open base for processors that holds only their ProcessorType; subclasses may add
 * fields.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

open class ProcessorBase(
        val type: ProcessorType
) : Serializable
