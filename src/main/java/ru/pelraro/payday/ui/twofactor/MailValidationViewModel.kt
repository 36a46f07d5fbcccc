/*
 * Drives an email-code verification screen: it verifies a code with the server, registers the push
 * token, loads the worker's company list and records which company worker was chosen. Results
 * reach the UI through two LiveData streams, each going from loading to a success or error
 * Resource. checkCode also has a consumed state, set by consumeCheckCode, so a handled result is
 * not acted on again. Chosen company workers are kept in CommonPreferences, so the getters here
 * return whatever the last store call wrote.
 */
package ru.pelraro.payday.ui.twofactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.api.ApiException
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.dto.CompanyWorkerResponse
import ru.pelraro.payday.interactors.GetWorkerInformationInteractor
import ru.pelraro.payday.interactors.SendPushTokenInteractor
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.ui.BaseViewModel
import timber.log.Timber

open class MailValidationViewModel(private val registrationRepository: RegistrationRepository,
                              private val getWorkerInformationInteractor: GetWorkerInformationInteractor,
                              protected val commonPreferences: CommonPreferences,
                              private val preferences: IPreferences,
                              private val pinPreferences: PinPreferences,
                              private val sendPushTokenInteractor: SendPushTokenInteractor,
                              val am: AnalyticManager) : BaseViewModel() {

    private val checkCodeResponseMutable = MutableLiveData<Resource<Unit>>()
    val checkCodeResponse: LiveData<Resource<Unit>> = checkCodeResponseMutable

    val companyWorkerForMail: CompanyWorkerInformation?
    get() = commonPreferences.companyWorkerForMail

    /**
     * True only when a stored list holds two or more workers; a null or single-entry list gives
     * false.
     */
    fun hasMultiCw(): Boolean {
        val companyWorkers = commonPreferences.companyWorkers
        return companyWorkers != null && companyWorkers.size > 1
    }

    /**
     * Reads the is_main_host flag from IPreferences and falls back to false when it was never
     * written.
     */
    val isMainHostname: Boolean
        get() = preferences.getBoolean("is_main_host", false)

    private val companyListMutable = MutableLiveData<Resource<CompanyWorkerResponse>>()
    val companyListResponse: LiveData<Resource<CompanyWorkerResponse>> = companyListMutable

    /**
     * The new-company-worker flag is written inside the catching block, so it changes only when
     * the request succeeds. On failure the error Resource is posted and the flag keeps its old
     * value.
     */
    fun fetchCompaniesList() {
        companyListMutable.value = Resource.loading()
        viewModelScope.launch {
            val response = executeCatching {
                val response = registrationRepository.companyWorkers()
                commonPreferences.hasNewCompanyWorker = response.checkHasNewCompanyWorkers()
                return@executeCatching response
            }
            companyListMutable.value = response
        }
    }

    fun consumeCheckCode() {
        checkCodeResponseMutable.value = Resource.consumed()
    }

    /**
     * Fails at once with NoTokenException, without posting loading, when the stored token is null
     * or empty. With a null companyId the verify call is skipped, and only the delay and
     * push-token registration run.
     */
    fun checkCode(companyId: Int?, code: String) {
        val token = preferences.getString("token")
        if (token.isNullOrEmpty()) {
            checkCodeResponseMutable.value = Resource.error(NoTokenException())
            return
        }
        checkCodeResponseMutable.value = Resource.loading()
        viewModelScope.launch {
            var response = executeCatching {
                companyId?.let { registrationRepository.loginVerifyEmailCode(companyId, code) }
                // Push-token registration waits for the verify call plus one second. A verify
                // failure skips registration and falls through to the error check below.
                delay(1000)

                val sendPushTokenResult: String = sendPushTokenInteractor.execute()
                if (sendPushTokenResult.isNotEmpty()) {
                    Timber.d(sendPushTokenResult)
                }
            }
            // When the server says no verification is needed, only the push token is sent
            if (response.isError && response.requiredThrowable is ApiException && (response.requiredThrowable as ApiException).errorCode == "verification_not_needed") {
                // The outcome of this block replaces the verify error. The UI then sees success if
                // the token is sent, or the new error if sending fails.
                response = executeCatching {
                    val sendPushTokenResult: String = sendPushTokenInteractor.execute()
                    if (sendPushTokenResult.isNotEmpty()) {
                        Timber.d(sendPushTokenResult)
                    }
                }
            }
            checkCodeResponseMutable.value = response
        }
    }

    /**
     * With no argument, the first stored company worker is used; when there is none, nothing is
     * stored or tracked. Otherwise it clears the pending worker for accept and saves the id as
     * cwID and as the analytics user id. It then logs both the phone and email confirmation
     * events.
     */
    fun storeCompanyWorker(companyWorker: CompanyWorkerInformation? = commonPreferences.companyWorkers?.firstOrNull()) {
        companyWorker?.let {
            commonPreferences.companyWorkerForAccept = null
            commonPreferences.cwID = it.id
            am.setCustomUserId(it.id)
            am.trackEvent("phoneConfirmed")
            am.trackEvent("emailConfirmed")
        }
    }

    fun storeCompanyWorkerForAccept(companyWorker: CompanyWorkerInformation?) {
        commonPreferences.companyWorkerForAccept = companyWorker
    }

    fun storeCompanyWorkerForMail(companyWorker: CompanyWorkerInformation?) {
        commonPreferences.companyWorkerForMail = companyWorker
    }

    /**
     * Posted by checkCode in place of a loading state when no token is stored.
     */
    class NoTokenException : RuntimeException()
    class AlreadyAuthorizedException : RuntimeException()
}
