/*
 * Backs the splash screen: from creation it listens to a shared flow of HTTP errors, and on the
 * first 401 it clears the login flag and preferences, then publishes the server's error text
 * through restartInfo. requestConfig loads the config, refreshes the stored company workers when a
 * worker id is saved, and publishes through configData whether the app version is older than the
 * least compatible one. consumeRequestConfig then replaces that result.
 */
package ru.pelraro.payday.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.HttpError
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.HttpErrorsNotifications
import ru.pelraro.payday.util.Version

import timber.log.Timber

class SplashViewModel(
    private val registrationRepository: RegistrationRepository,
    private val workerRepository: WorkerRepository,
    private val commonPreferences: CommonPreferences,
    private val preferences: IPreferences,
    private val httpErrorsNotifications: HttpErrorsNotifications,
    private val appVersion: String
) : ViewModel() {

    /**
     * Set on the first 401, so later 401s from the flow are ignored; nothing shown here sets it
     * back to false.
     */
    var errorHandled = false

    private val configMutableData = MutableLiveData<Resource<Boolean>>()

    val configData: LiveData<Resource<Boolean>> get() = configMutableData

    private val restartInfoMutable = MutableLiveData<String>()

    val restartInfo: LiveData<String>
        get() = restartInfoMutable

    fun getCompanyWorkerForAccept() = commonPreferences.companyWorkerForAccept

    init {
        observeHttpErrors()
    }

    /**
     * Once the current time reaches the stored deadline in milliseconds, a PIN is required; a
     * deadline equal to now already returns true.
     */
    fun needRequestPin() = System.currentTimeMillis() >= workerRepository.getNoPinRequestUntil()

    /**
     * A missing worker list counts as a single worker.
     */
    fun hasMultiCw() = commonPreferences.companyWorkers?.let {
        it.size > 1
    } ?: false

    fun getNoPinRequestUntil() = workerRepository.getNoPinRequestUntil()

    private fun observeHttpErrors() {
        viewModelScope.launch {
            httpErrorsNotifications.httpErrorsFlow.collect {
                Timber.d("Spalsh observeHttpErrors: code = ${it.code}, path = ${it.encodedPath}")
                if (it.code == 401 && !errorHandled) {
                    errorHandled = true
                    handleUnAuthorizedError(it)
                    // Holds the collector for one second after handling, before it takes the next
                    // error.
                    delay(1000L)
                }
            }
        }
    }

    fun requestConfig() {
        // Skips the call while a request is still loading; no value yet counts as not loading.
        val alreadyRequested = configData.value?.isLoading ?: false

        if (alreadyRequested) return
        configMutableData.value = Resource.loading()
        viewModelScope.launch {
            configMutableData.value =
                executeCatching {
                    val config = registrationRepository.config()
                    // сотрудников запрашиваем, только если id уже сохранён
                    if (commonPreferences.cwID.isNotEmpty()) {
                        val r = registrationRepository.companyWorkers()
                        commonPreferences.hasNewCompanyWorker = r.checkHasNewCompanyWorkers()
                        commonPreferences.companyWorkers = r.companyWorkers
                        // If the saved id isn't in the list, or the worker's acceptStatus is
                        // "completed", companyWorkerForAccept keeps its earlier value.
                        r.companyWorkers.find { it.id == commonPreferences.cwID }?.let { cw ->
                            if (cw.acceptStatus != "completed") {
                                commonPreferences.companyWorkerForAccept = cw
                            }
                        }
                    }
                    // True when Version.compare ranks appVersion below the least compatible
                    // version.
                    return@executeCatching Version.compare(appVersion, config.compatibility.leastCompatibleVersion) < 0
                }
        }
    }

    /**
     * Public, so callers can reach it directly without going through the errorHandled check.
     */
    fun handleUnAuthorizedError(httpError: HttpError) {
        clearUserData()
        restartInfoMutable.value = httpError.error
    }

    fun clearUserData() {
        commonPreferences.isLoginIn = false
        preferences.clear()
    }

    fun consumeRequestConfig() {
        configMutableData.value = Resource.consumed()
    }
}
