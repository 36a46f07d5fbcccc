/*
 * Holds the logic for a screen that waits on verification. It reports whether more than one
 * company worker is stored, and it runs logout, publishing the outcome through logoutData.
 */
package ru.pelraro.payday.ui.document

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
import ru.pelraro.payday.repositories.WorkerRepository

class WaitOfVerifyViewModel(
    private val commonPreferences: CommonPreferences,
    private val workerRepository: WorkerRepository,
    private val pinPreferences: PinPreferences
) : ViewModel() {
    /**
     * True only when the stored list exists and has at least two entries. A null list gives false.
     */
    fun isMultiCw() = commonPreferences.companyWorkers?.let { it.size > 1 } ?: false

    private val logoutMutable = MutableLiveData<Resource<Unit>>()
    val logoutData: LiveData<Resource<Unit>> = logoutMutable

    fun logout() {
        viewModelScope.launch {
            // The returned Resource is posted to observers of logoutData. The local preferences
            // are reset before the repository call, so they are already cleared if that call
            // fails.
            logoutMutable.value = executeCatching {
                pinPreferences.clear()
                commonPreferences.companyWorkerForAccept = null
                commonPreferences.cwID = ""
                workerRepository.logout()
            }

        }
    }

}
