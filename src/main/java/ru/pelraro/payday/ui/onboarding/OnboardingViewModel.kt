/*
 * Presents onboarding data and session actions to the UI through LiveData, each fed by a coroutine
 * in viewModelScope whose outcome is wrapped by executeCatching into a Resource. The worker list
 * comes from the registration repository. The selected company worker and login state live in
 * CommonPreferences, and logout also clears PinPreferences.
 */
package ru.pelraro.payday.ui.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.repositories.WorkerRepository
import timber.log.Timber

class OnboardingViewModel(
    private val commonPreferences: CommonPreferences,
    private val workerRepository: WorkerRepository,
    private val registrationRepository: RegistrationRepository,
    private val pinPreferences: PinPreferences
) : ViewModel() {

    /**
     * Only the ViewModel writes the mutable holders; observers see the read-only LiveData exposed
     * beside them.
     */
    private val companyWorkersDataMutable =
        MutableLiveData<Resource<List<CompanyWorkerInformation>>>()
    val companyWorkersData: LiveData<Resource<List<CompanyWorkerInformation>>> =
        companyWorkersDataMutable

    private val logoutMutable =
        MutableLiveData<Resource<Unit>>()
    val logoutData: LiveData<Resource<Unit>> =
        logoutMutable

    fun loadCompanyWorkers() {
        viewModelScope.launch {
            companyWorkersDataMutable.value = executeCatching {
                Timber.d("TestLoadCompany")
                registrationRepository.companyWorkers().companyWorkers
            }
        }
    }

    /**
     * Promotes the pending worker's id to cwID and clears the pending entry; nothing changes when
     * either the pending worker or its id is null.
     */
    fun storeCompanyWorker() {
        commonPreferences.companyWorkerForAccept?.id?.let { id ->
            commonPreferences.companyWorkerForAccept = null
            commonPreferences.cwID = id
        }
    }

    /**
     * Resets only the login flag; cwID and PIN data are left in place.
     */
    fun clearUserData() {
        commonPreferences.isLoginIn = false
    }

    /**
     * Local PIN and worker state is cleared before the repository call, so it is already gone even
     * if that call fails.
     */
    fun logout(){
        viewModelScope.launch {
            logoutMutable.value = executeCatching {
                pinPreferences.clear()
                commonPreferences.companyWorkerForAccept = null
                commonPreferences.cwID = ""
                workerRepository.logout()
            }
        }
    }
}
