package ru.pelraro.payday.ui.payment

import ru.pelraro.payday.dto.CompanyWorkerResponse

internal suspend fun PaymentFlowViewModel.loadCompanyWorkers(): CompanyWorkerResponse {
    val companyWorkerResponse = registrationRepository.companyWorkers()
    val isNewCompanyWorker = companyWorkerResponse.checkHasNewCompanyWorkers()
    // Stores the new-worker flag on every fetch, before returning the response.
    commonPreferences.setHasNewCompanyWorker(isNewCompanyWorker)
    return companyWorkerResponse
}
