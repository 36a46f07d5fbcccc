/*
 * Receives the company-worker record for a tapped row.
 */
package ru.pelraro.payday.ui.multicw.adapter

import ru.pelraro.payday.dto.CompanyWorkerInformation

interface MultiCwListener {
    fun onCompanyWorker(companyWorker: CompanyWorkerInformation)
}
