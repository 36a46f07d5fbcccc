/*
 * Extends MailValidationViewModel with a way to resend the email login code and reports progress
 * through LiveData. resendMailCode first posts a loading state. It then runs the repository
 * request in viewModelScope and posts the wrapped outcome.
 */
package ru.pelraro.payday.ui.twofactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.interactors.GetWorkerInformationInteractor
import ru.pelraro.payday.interactors.SendPushTokenInteractor
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.repositories.RegistrationRepository

class TwoFactorNotificationViewModel(
    private val registrationRepository: RegistrationRepository,
    getWorkerInformationInteractor: GetWorkerInformationInteractor,
    commonPreferences: CommonPreferences,
    preferences: IPreferences,
    pinPreferences: PinPreferences,
    sendPushTokenInteractor: SendPushTokenInteractor,
    am: AnalyticManager
) : MailValidationViewModel(
    registrationRepository,
    getWorkerInformationInteractor,
    commonPreferences,
    preferences,
    pinPreferences,
    sendPushTokenInteractor,
    am
) {

    /**
     * Only this class writes to it; observers get the read-only resendMailCodeResponse view.
     */
    private val resendMailCodeMutable = MutableLiveData<Resource<Unit>>()
    val resendMailCodeResponse: LiveData<Resource<Unit>>
        get() = resendMailCodeMutable

    fun resendMailCode(companyId: Int) {
        // Set synchronously, so observers see loading before the request starts. Repeated calls
        // each launch a new request without cancelling earlier ones.
        resendMailCodeMutable.value = Resource.loading()
        viewModelScope.launch {
            // viewModelScope runs on the main thread, which setting value directly requires.
            // executeCatching turns the repository call into the Resource that is posted, and the
            // coroutine is cancelled when the ViewModel is cleared.
            resendMailCodeMutable.value =
                executeCatching {
                    registrationRepository.loginRequestEmail(companyId)
                }
        }
    }
}
