/*
 * Wraps one WorkerInformationDto in a domain class with no added behavior.
 */
package ru.pelraro.payday.domain

import ru.pelraro.payday.dto.WorkerInformationDto

class WorkerInformation(val workerInformation: WorkerInformationDto)
