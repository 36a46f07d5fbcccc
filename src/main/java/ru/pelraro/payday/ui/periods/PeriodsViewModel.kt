/*
 * Loads the periods screen's data and publishes it through periods as a Resource that moves from
 * loading to the result of executeCatching. getBalanceCalculation runs three repository requests
 * in parallel and joins them into one BalanceCalculation. The requests fetch the chosen period,
 * the balance residue and the not-closed loans.
 */
package ru.pelraro.payday.ui.periods

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.NotClosedResponseDto
import ru.pelraro.payday.dto.PeriodBase
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.BaseViewModel
import ru.pelraro.payday.ui.periods.dto.BalanceCalculation
import ru.pelraro.payday.ui.periods.dto.BalanceValue

class PeriodsViewModel(
    private val workerRepository: WorkerRepository
) : BaseViewModel() {

    private var periodsMutable = MutableLiveData<Resource<BalanceCalculation>>()
    val periods: LiveData<Resource<BalanceCalculation>> = periodsMutable

    fun loadPeriodsFirstTime(periodId: Int) {
        // A result whose isSuccess is true is kept, so repeated calls don't refetch. Any other
        // state, including a load still in progress or a failure, starts a new request.
        if (periods.value?.isSuccess == true) return

        periodsMutable.value = Resource.loading()
        viewModelScope.launch {
            periodsMutable.value = executeCatching {
                getBalanceCalculation(periodId)
            }
        }
    }

    private suspend fun getBalanceCalculation(periodId: Int): BalanceCalculation {
        // Under coroutineScope, a failure in any of the three requests cancels the others and is
        // rethrown, where executeCatching receives it.
        return coroutineScope {
            val periods = async<List<PeriodBase>> {
                val periods = mutableListOf<PeriodBase>()
                // Only a positive periodId is fetched. Zero or a negative id gives an empty period
                // list while the balance and loans are still loaded.
                if (periodId > 0) {
                    val current = workerRepository.getPeriod(periodId)
                    periods.add(current)
                }
                periods
            }
            val currentResidue = async<MoneyDto> {
                workerRepository.getBalance().residue
            }
            val notClosedLoans = async<NotClosedResponseDto> {
                workerRepository.notClosedLoans()
            }

            BalanceCalculation(
                periods = periods.await(),
                balanceValue = BalanceValue(
                    balance = currentResidue.await(),
                    notClosedLoans = notClosedLoans.await()
                )
            )
        }
    }
}
