/*
 * Runs a loan calculation and a card-list fetch together for a chosen tariff and publishes the
 * combined result through LiveData, starting from a loading state.
 */
package ru.pelraro.payday.ui.tariff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.BaseViewModel
import ru.pelraro.payday.ui.payment.LoanRequestData

class TariffSelectorViewModel(
    private val workerRepository: WorkerRepository
) : BaseViewModel() {

    /**
     * Only this class writes the state; observers get the read-only response view.
     */
    private val responseMutable = MutableLiveData<Resource<LoanRequestData>>()
    val response: LiveData<Resource<LoanRequestData>> = responseMutable

    fun transfer(loan: Float, tariffId: Int) {
        // Set synchronously before the coroutine starts, so observers see loading at once.
        responseMutable.value = Resource.loading()
        viewModelScope.launch {
            responseMutable.value = executeCatching {
                // If either request throws, coroutineScope cancels the other and rethrows to
                // executeCatching.
                coroutineScope {
                    // Loan calculation and card list are requested in parallel
                    val calculate = async { workerRepository.loanCalculate(loan, tariffId) }
                    val cards = async { workerRepository.cardsList() }
                    LoanRequestData(calculate.await(), cards.await())
                }
            }
        }
    }

    /**
     * LiveData replays its last value to new observers, so this replaces the finished result with
     * Resource.consumed().
     */
    fun consumeTransfer() {
        responseMutable.value = Resource.consumed()
    }
}
