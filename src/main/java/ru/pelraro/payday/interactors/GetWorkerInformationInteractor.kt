/*
 * Fetches worker information from the repository, wraps it in a WorkerInformation and stores it in
 * the shared holder before returning it. With force set, the holder is first cleared.
 */
package ru.pelraro.payday.interactors

import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import ru.pelraro.payday.cache.WorkerInformationHolder
import ru.pelraro.payday.domain.WorkerInformation
import ru.pelraro.payday.repositories.WorkerRepository

class GetWorkerInformationInteractor @Inject constructor(
    private val workerRepository: WorkerRepository,
    private val workerInformationHolder: WorkerInformationHolder
) {
    suspend fun execute(force: Boolean): WorkerInformation = coroutineScope {
        if (force) {
            // If the fetch below throws, the holder stays null rather than keeping stale data.
            workerInformationHolder.setWorkerInformation(null)
        }
        val dto = workerRepository.getWorkerInformation()
        val information = WorkerInformation(dto)
        workerInformationHolder.setWorkerInformation(information)

        information
    }
}
