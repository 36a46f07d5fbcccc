/*
 * Links a company worker id to its list of processors.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class CompanyWorker(
    val id: Int,
    val processors: List<ProcessorBase>
): Serializable
