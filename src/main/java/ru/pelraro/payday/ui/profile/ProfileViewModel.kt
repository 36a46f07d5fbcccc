/*
 * Builds the profile screen's state by combining the company-worker list from the registration
 * repository with the worker's own details into one UserInformation, published through LiveData as
 * a Resource. Construction starts a load, which sets the loading state, fetches once and then
 * listens to the company-worker change flow. Emitted ids are compared with localCwId so only a
 * real change triggers a refetch. consumeUserData replaces the published value once the screen has
 * handled it.
 */
package ru.pelraro.payday.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.ProfileUserData
import ru.pelraro.payday.dto.UserInformation
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.BaseViewModel
import ru.pelraro.payday.utils.ProfileNotifications

class ProfileViewModel(
    private val workerRepository: WorkerRepository,
    private val commonPreferences: CommonPreferences,
    private val registrationRepository: RegistrationRepository,
    private val profileNotifications: ProfileNotifications
) : BaseViewModel() {
    private val userDataMutable = MutableLiveData<Resource<UserInformation>>()
    val userData: LiveData<Resource<UserInformation>>
        get() = userDataMutable

    /**
     * Snapshot of the stored id taken at construction, used to ignore flow emissions that repeat
     * the current id.
     */
    private var localCwId = commonPreferences.cwID

    init {
        loadData()
    }

    fun loadData() {
        userDataMutable.value = Resource.loading()
        reloadData()

        viewModelScope.launch {
            profileNotifications.cwChangedFlow.collect {
                // An emission equal to the last known id is skipped; a new id starts a refetch and
                // then becomes the baseline.
                if (it != localCwId) {
                    reloadData()
                    updateLocalCwId(it)
                }
            }
        }
    }

    fun reloadData() {
        viewModelScope.launch {
            userDataMutable.value =
                executeCatching {
                    val response = registrationRepository.companyWorkers()
                    // first throws if no worker matches the stored id, so that case never yields a
                    // UserInformation.
                    val companyWorker = response.companyWorkers.first {
                        it.id == commonPreferences.cwID
                    }
                    // Saved to preferences as a side effect of every fetch, before the worker
                    // details are requested.
                    commonPreferences.hasNewCompanyWorker = response.checkHasNewCompanyWorkers()

                    val workerInformation = workerRepository.getWorkerInformation()
                    commonPreferences.userPhone = workerInformation.phone
                    val userData = ProfileUserData(
                        id = workerInformation.id,
                        name = workerInformation.username,
                        phone = workerInformation.phone,
                        premium = workerInformation.premium,
                        referralCode = workerInformation.referralCode,
                        payslips_enabled = workerInformation.payslipsEnabled,
                        vacation_days = workerInformation.vacationDays
                    )
                    UserInformation(
                        profileUserData = userData,
                        companyWorkerInformation = companyWorker,
                        hasAnotherCompanies = response.companyWorkers.size > 1
                    )
                }
        }
    }

    private fun updateLocalCwId(id: String) {
        localCwId = id
    }

    /**
     * Puts Resource.consumed() in place of the last result so observers can tell it was already
     * handled.
     */
    fun consumeUserData() {
        userDataMutable.value = Resource.consumed()
    }
}
