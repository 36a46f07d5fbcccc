/*
 * Holds two read-only lists: ProcessorBase entries and CompanyWorker entries.
 */
package ru.pelraro.payday.dto

data class GlobalProcessorsData(
        val workerProcessors: List<ProcessorBase>,
        val companyWorkerProcessors: List<CompanyWorker>)
