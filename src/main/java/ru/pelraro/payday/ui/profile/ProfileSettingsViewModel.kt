/*
 * Holds the profile screen's logout state. logout publishes loading at once, then runs the
 * repository logout in viewModelScope and stores the wrapped result, which the fragment reads.
 * clearUserData only resets the login flag, and the fragment calls it on every path to the splash
 * screen.
 */
package ru.pelraro.payday.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.BaseViewModel

class ProfileSettingsViewModel(
    private val workerRepository: WorkerRepository,
    private val commonPreferences: CommonPreferences
) : BaseViewModel() {

    private var logoutMutable: MutableLiveData<Resource<Unit>> = MutableLiveData()
    val logoutData: LiveData<Resource<Unit>> = logoutMutable

    fun clearUserData() {
        commonPreferences.isLoginIn = false
    }

    fun logout() {
        // Set synchronously before the coroutine starts, so observers see LOADING immediately. A
        // logout still running when the ViewModel is cleared is cancelled with viewModelScope.
        logoutMutable.value = Resource.loading()
        viewModelScope.launch {
            logoutMutable.value = executeCatching { workerRepository.logout() }
        }
    }
}
