/*
 * Holds the loan history as LiveData and reloads it from the worker repository whenever a
 * loan-created notification or a loan-status push message arrives. Both collectors start in init
 * and run in viewModelScope until the ViewModel is cleared. The UI can also call getHistory
 * directly.
 */
package ru.pelraro.payday.ui.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.LoanDto
import ru.pelraro.payday.firebase.PushMessagesService
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.LoanNotifications
import ru.pelraro.payday.ui.BaseViewModel
import timber.log.Timber

class HistoryViewModel(
    private val workerRepository: WorkerRepository,
    private val loanNotifications: LoanNotifications,
    private val pushMessagesService: PushMessagesService
) : BaseViewModel() {

    /**
     * The backing mutable state is written only by getHistory; observers get the read-only history
     * view below.
     */
    private var historyMutable = MutableLiveData<Resource<List<LoanDto>>>()

    val history: LiveData<Resource<List<LoanDto>>> = historyMutable

    init {
        observeLoanNotifications()
        observeLoanPushMessages()
    }

    private fun observeLoanNotifications() {
        viewModelScope.launch {
            loanNotifications.loanCreatedFlow.collect {
                Timber.d("loanNotifications send notification")
                getHistory()
            }
        }
    }

    private fun observeLoanPushMessages() {
        viewModelScope.launch {
            pushMessagesService.loanStatusChangedFlow.collect {
                Timber.d("loan status changed push message")
                getHistory()
            }
        }
    }

    fun getHistory() {
        // Loading is set synchronously before the coroutine starts, so observers see it at once.
        // setValue also requires the main thread.
        historyMutable.value = Resource.loading()
        viewModelScope.launch {
            // The result of executeCatching replaces the loading state set above.
            historyMutable.value = executeCatching { workerRepository.loanList() }
        }
    }
}
