/*
 * Keeps one nullable WorkerInformation in memory, shared by every class that is injected with this
 * scoped holder, and null until set.
 */
package ru.pelraro.payday.cache

import javax.inject.Inject
import javax.inject.Singleton

import ru.pelraro.payday.domain.WorkerInformation

@Singleton
class WorkerInformationHolder @Inject constructor(){
    private var workerInformation: WorkerInformation? = null

    fun setWorkerInformation(workerInformation: WorkerInformation?) {
        this.workerInformation = workerInformation

    }

    fun getWorkerInformation() = workerInformation
}
