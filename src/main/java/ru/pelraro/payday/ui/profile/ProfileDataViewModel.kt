/*
 * Backs the profile screen: it loads the user's profile together with the current company worker,
 * and optionally payslips and cards, and publishes each as a Resource through LiveData. reloadData
 * fetches company workers, then worker information, saving several values to preferences along the
 * way. loadData reloads and, the first time only, starts watching the company worker id flow.
 * Card-list change notifications call loadData for as long as the view model lives.
 */
package ru.pelraro.payday.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.ProfileUserData
import ru.pelraro.payday.dto.UserInformation
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.LoanNotifications
import ru.pelraro.payday.ui.BaseViewModel
import ru.pelraro.payday.utils.ProfileNotifications

class ProfileDataViewModel(
    private val workerRepository: WorkerRepository,
    private val commonPreferences: CommonPreferences,
    private val registrationRepository: RegistrationRepository,
    private val notifications: LoanNotifications,
    private val profileNotifications: ProfileNotifications,
) : BaseViewModel() {

    init {
        observeNotifications()
    }

    private var _userData = MutableLiveData<Resource<UserInformation>>()
    val userData: LiveData<Resource<UserInformation>> = _userData

    private var _payslipsAndCards = MutableLiveData<Resource<UserInformation>>()
    val payslipsAndCards: LiveData<Resource<UserInformation>> = _payslipsAndCards

    /**
     * Starts from the stored id, so an emission equal to it does not trigger a reload.
     */
    private var localCwId: String? = commonPreferences.cwID

    /**
     * Fetches only the requested parts and sets the others to null. The published value is the
     * passed userInformation itself, changed in place by apply.
     */
    fun loadPayslipsAndCards(userInformation: UserInformation, needPayslips: Boolean, needCards: Boolean) {
        viewModelScope.launch {
            _payslipsAndCards.value = executeCatching {
                val payslips = if (needPayslips) workerRepository.getPayslips() else null
                val cards = if (needCards) workerRepository.cardsList(true) else null
                if (!needPayslips && !needCards) {
                    // Delay for empty response
                    delay(300L)
                }
                userInformation.apply {
                    this.payslips = payslips
                    cardDto = cards
                }
            }
        }
    }

    /**
     * Stays non-null after the first loadData, which keeps later calls from starting a second
     * collector.
     */
    private var cwChangedCollector: Job? = null

    fun loadData() {
        reloadData()
        // One collector for the view model's life; later loads only reload.
        if (cwChangedCollector != null) return
        cwChangedCollector = viewModelScope.launch {
            profileNotifications.cwChangedFlow.collect {
                // Example: if the stored id is "A", an emission of "A" is ignored. An emission of
                // "B" reloads and then records "B", so a repeated "B" is ignored.
                if (it != localCwId) {
                    reloadData()
                    updateLocalCwId(it)
                }
            }
        }
    }

    private var reloadJob: Job? = null

    fun reloadData() {
        _userData.value = Resource.loading()
        // Cancelling the previous job keeps a slower, older response from overwriting a newer one.
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            _userData.value = executeCatching {
                val companyWorkerResponse = registrationRepository.companyWorkers()
                // This flag is saved before the worker lookup, so it persists even if that lookup
                // fails.
                commonPreferences.hasNewCompanyWorker = companyWorkerResponse.checkHasNewCompanyWorkers()
                // first throws if no worker's id matches the stored cwID.
                val currentWorker = companyWorkerResponse.companyWorkers.first { it.id == commonPreferences.cwID }

                val userInformationDto = workerRepository.getWorkerInformation()

                // These preference writes happen before UserInformation is built.
                commonPreferences.userPhone = userInformationDto.phone
                commonPreferences.isUserHasRewardProgram = userInformationDto.hasRewardProgram

                UserInformation(
                    ProfileUserData(
                        userInformationDto.id,
                        userInformationDto.username,
                        userInformationDto.phone,
                        userInformationDto.premium,
                        userInformationDto.referralCode,
                        userInformationDto.payslipsEnabled,
                        userInformationDto.vacationDays,
                    ),
                    currentWorker,
                )
            }
        }
    }

    private fun observeNotifications() {
        viewModelScope.launch {
            // Each emission goes through loadData, so it always reloads, but it never adds a
            // second cw id collector.
            notifications.cardListChangedFlow.collect {
                loadData()
            }
        }
    }

    private fun updateLocalCwId(id: String) {
        localCwId = id
    }
}
