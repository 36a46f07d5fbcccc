package ru.pelraro.payday.ui.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.LoanDetails
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.BaseViewModel

/**
 * Loan details view model
 *
 * @property workerRepository to load data
 */
class LoanDetailsViewModel(internal val workerRepository: WorkerRepository) : BaseViewModel() {

    private val loanDetailsMutable: MutableLiveData<Resource<LoanDetails>> = MutableLiveData()
    val loanDetails: LiveData<Resource<LoanDetails>> = loanDetailsMutable

    private val feePayMutable: MutableLiveData<Resource<Unit>> = MutableLiveData()
    val feePay: LiveData<Resource<Unit>> = feePayMutable

    /**
     * Load loan details
     *
     * @param id loan identifier
     */
    fun load(id: Int) {
        // Loading is posted only here; reload skips it, so refreshed details replace the current
        // ones without showing progress again.
        loanDetailsMutable.value = Resource.loading()
        reload(id)
    }

    /**
     * Reload loan details
     *
     * @param id loan identifier
     */
    fun reload(id: Int) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, which setValue requires.
            loanDetailsMutable.setValue(executeCatching { workerRepository.loanById(id) })
        }
    }

    /**
     * Request fee pay
     *
     * @param id loan identifier
     */
    fun feePay(id: Int) {
        feePayMutable.value = Resource.loading()
        viewModelScope.launch {
            feePayMutable.setValue(executeCatching { workerRepository.feePay(id) })
        }
    }

    /**
     * Consume fee pay result
     */
    fun consumeFeePay() {
        // LiveData re-sends its last value to new observers, so replacing the result keeps a
        // finished fee payment from being handled twice.
        feePayMutable.value = Resource.consumed()
    }
}
