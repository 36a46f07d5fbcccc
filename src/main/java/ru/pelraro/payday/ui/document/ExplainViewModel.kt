/*
 * Screen state holder that reports whether the user has several company workers and performs
 * logout: it clears the PIN and the selected worker in local preferences, calls the repository
 * logout, then publishes the result through logoutData.
 */
package ru.pelraro.payday.ui.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.repositories.WorkerRepository

class ExplainViewModel(
    val commonPreferences: CommonPreferences,
    val workerRepository: WorkerRepository,
    val pinPreferences: PinPreferences
) : ViewModel() {

    private var logoutMutable = MutableLiveData<Resource<Unit>>()

    val logoutData: LiveData<Resource<Unit>> = logoutMutable

    fun isMultiCw(): Boolean {
        // Elvis binds tighter than >, so a null list counts as 0; zero or one worker gives false.
        return commonPreferences.companyWorkers?.size ?: 0 > 1
    }

    fun logout() {
        viewModelScope.launch {
            // Local state is cleared before the repository call, so it stays cleared even if that
            // call fails.
            logoutMutable.value = executeCatching {
                pinPreferences.clear()
                commonPreferences.companyWorkerForAccept = null
                commonPreferences.cwID = ""
                workerRepository.logout()
            }
        }
    }
}
