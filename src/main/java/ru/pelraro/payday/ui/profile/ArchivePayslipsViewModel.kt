/*
 * Loads one payslip for a given year and month and exposes the request's state as LiveData for the
 * archive screen.
 */
package ru.pelraro.payday.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.Payslip
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.BaseViewModel

class ArchivePayslipsViewModel(
    val workerRepository: WorkerRepository
) : BaseViewModel() {

    private var selectedPayslipMutable = MutableLiveData<Resource<Payslip>>()
    val selectedPayslip: LiveData<Resource<Payslip>> = selectedPayslipMutable

    fun selectPayslip(year: Int, month: Int) {
        // Set before the coroutine starts, so observers see the loading state at once.
        selectedPayslipMutable.value = Resource.loading()

        viewModelScope.launch {
            // The repository call runs inside executeCatching, and its result replaces the loading
            // state when the coroutine finishes.
            selectedPayslipMutable.value = executeCatching {
                workerRepository.getPayslip(year, month)
            }
        }
    }

    fun consumePayslip() {
        // Once consumed, a value handed again to a new observer no longer matches SUCCESS, so it
        // does not trigger a second navigation.
        selectedPayslipMutable.value = Resource.consumed()
    }
}
