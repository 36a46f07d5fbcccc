/*
 * Loads salary details from WorkerRepository and publishes them as LiveData, refreshing whenever a
 * loan-created notification or a loan-status push message arrives. Each refresh fetches the
 * balance and the current and previous periods, stores the balance, updates the formatted balance
 * text and wraps the outcome into a Resource with executeCatching.
 */
package ru.pelraro.payday.ui.salary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.BalanceDto
import ru.pelraro.payday.dto.PeriodRegular
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.firebase.PushMessagesService
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.LoanNotifications
import ru.pelraro.payday.ui.BaseViewModel
import ru.pelraro.payday.ui.debug.DebugPreferences
import ru.pelraro.payday.ui.salary.dto.SalaryDetailsDto
import timber.log.Timber

class SalaryViewModel(
    private val workerRepository: WorkerRepository,
    private val notifications: LoanNotifications,
    private val debugPreferences: DebugPreferences,
    private val pushMessagesService: PushMessagesService,
) : BaseViewModel() {

    /**
     * Set only in getSalaryDetails, so initBalanceText checks isInitialized and does nothing
     * before the first balance fetch succeeds.
     */
    private lateinit var balance: BalanceDto

    private val salaryDetailsMutable = MutableLiveData<Resource<SalaryDetailsDto>>()
    val salaryDetails: LiveData<Resource<SalaryDetailsDto>> = salaryDetailsMutable

    private val balanceTextMutable = MutableLiveData<String>()
    val balanceText: LiveData<String> = balanceTextMutable

    /**
     * Both collectors start at construction and run in viewModelScope, so event-driven refreshes
     * continue until the ViewModel is cleared.
     */
    init {
        observeNotifications()
        observeLoanPushMessages()
    }

    private fun initBalanceText() {
        if (::balance.isInitialized) {
            balanceTextMutable.value = balance.residue.format(true)
        }
    }

    private fun observeNotifications() {
        viewModelScope.launch {
            notifications.loanCreatedFlow.collect {
                Timber.d("Notifications sent loan created notification")
                refresh()
            }
        }
    }

    /**
     * Shows the loading state first; refreshes triggered by events skip it and replace the
     * previous result directly.
     */
    fun loadData() {
        salaryDetailsMutable.value = Resource.loading()
        refresh()
    }

    private fun observeLoanPushMessages() {
        viewModelScope.launch {
            pushMessagesService.loanStatusChangedFlow.collect {
                Timber.d("loan status changed push message")
                refresh()
            }
        }
    }

    /**
     * The repository calls run one after another; if any throws, the stored balance and balance
     * text keep their previous values.
     */
    suspend fun getSalaryDetails(): SalaryDetailsDto = coroutineScope {
        val balance = workerRepository.getBalance()
        val currentPeriods = workerRepository.getCurrentPeriods()
        val previousPeriods = workerRepository.getPeriods()

        this@SalaryViewModel.balance = balance
        initBalanceText()

        SalaryDetailsDto(balance, currentPeriods, previousPeriods)
    }

    /**
     * Overlapping calls each launch their own coroutine, so whichever finishes last sets
     * salaryDetails.
     */
    fun refresh() {
        viewModelScope.launch {
            salaryDetailsMutable.value = executeCatching {
                getSalaryDetails().apply {
                    if (needAnimateBalance()) {
                        (balance.activePeriod?.let { workerRepository.getPeriod(it.id) } as? PeriodRegular)?.let {
                            this.currentActivePeriod = it
                        }
                    }
                }
            }
        }
    }

    fun needAnimateBalance(): Boolean = debugPreferences.animateBalance
}
