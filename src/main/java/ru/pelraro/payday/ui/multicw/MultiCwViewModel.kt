/*
 * Backs a screen that lists company workers and lets the user pick one. It loads the list and the
 * logout result into LiveData that observers read. It stores the chosen worker's id in
 * CommonPreferences, and it sizes the list from the cached workers. Network calls run in
 * viewModelScope, and their outcome is wrapped by executeCatching.
 */
package ru.pelraro.payday.ui.multicw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.ext.getDp
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.utils.ProfileNotifications
import timber.log.Timber

class MultiCwViewModel(
    private val am: AnalyticManager,
    val registrationRepository: RegistrationRepository,
    val workerRepository: WorkerRepository,
    val commonPreferences: CommonPreferences,
    private val preferences: IPreferences,
    private val profileNotifications: ProfileNotifications
) : ViewModel() {

    private val companyWorkersDataMutable = MutableLiveData<Resource<List<CompanyWorkerInformation>>>()
    val companyWorkersData: LiveData<Resource<List<CompanyWorkerInformation>>> = companyWorkersDataMutable

    private val logoutMutable = MutableLiveData<Resource<Unit>>()
    val logoutData: LiveData<Resource<Unit>> = logoutMutable

    fun loadCompanyWorkers() {
        viewModelScope.launch {
            // The new-worker flag is written before the list is returned, so if companyWorkers()
            // throws, the flag keeps its previous value.
            companyWorkersDataMutable.value = executeCatching {
                Timber.d("TestLoadCompany")
                val response = registrationRepository.companyWorkers()
                commonPreferences.hasNewCompanyWorker = response.checkHasNewCompanyWorkers()
                response.companyWorkers
            }
        }
    }

    /**
     * Notification goes out with the id first, then the id is stored, then analytics gets the same
     * id as its user id.
     */
    fun storeCompanyWorkerAndNotify(companyWorker: CompanyWorkerInformation) {
        profileNotifications.companyWorkerChanged(companyWorker.id)
        storeCompanyWorker(companyWorker)
        am.setCustomUserId(companyWorker.id)
    }

    fun storeCompanyWorker(companyWorker: CompanyWorkerInformation) {
        // Picking a worker discards any worker still waiting for acceptance.
        commonPreferences.companyWorkerForAccept = null
        commonPreferences.cwID = companyWorker.id
    }

    fun storeCompanyWorkerForAccept(companyWorker: CompanyWorkerInformation) {
        commonPreferences.companyWorkerForAccept = companyWorker
    }

    fun logout() {
        // Loading is set synchronously, before the coroutine starts, so observers see it at once.
        logoutMutable.value = Resource.loading()
        viewModelScope.launch {
            logoutMutable.value = executeCatching {
                workerRepository.logout()
            }
        }
    }

    /**
     * Each cached worker adds 92, plus 32 if it is new, has next steps, or is not "completed". A
     * null list gives 200 and an empty list gives 0. For example, one new worker and one completed
     * worker without steps gives 124 + 92 = 216, and the footer makes it 232, which is passed to
     * getDp.
     */
    fun computeHeightOfCw(): Float {
        val companyWorkers = commonPreferences.companyWorkers
        val height = companyWorkers?.map { info ->
            var px = 0
            px += if (info.new) {
                COMPANY_WORKER_STATUS_HEIGHT
            } else {
                if (!info.nextSteps.isNullOrEmpty() || info.acceptStatus != "completed") px += COMPANY_WORKER_STATUS_HEIGHT
                px
            }
            px += COMPANY_WORKER_HEIGHT
            px
        }?.sum() ?: DEFAULT_COMPANY_WORKERS_HEIGHT
        val padding = COMPANY_WORKER_FOOTER
        return getDp(padding + height)
    }

    fun clearUserData() {
        // The login flag is cleared before the other preferences are wiped.
        commonPreferences.isLoginIn = false
        preferences.clear()
    }

    companion object {
        const val COMPANY_WORKER_HEIGHT = 92
        const val COMPANY_WORKER_FOOTER = 16
        const val COMPANY_WORKER_STATUS_HEIGHT = 32
        const val DEFAULT_COMPANY_WORKERS_HEIGHT = 200
    }
}
