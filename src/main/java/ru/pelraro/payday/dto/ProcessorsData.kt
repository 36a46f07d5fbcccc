/*
 * Holds the worker's processors alongside a separate list of company workers, both kept in
 * serializable lists.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class ProcessorsData(
        val worker: List<ProcessorBase>,
        val companyWorker: List<CompanyWorker>
) : Serializable
