/*
 * Runs the SMS-code login step and the choice of company worker that follows it, reporting each
 * request to the screen through a LiveData of Resource backed by a private mutable copy.
 * Verification saves the returned token, fails when the account has no company workers, and picks
 * the next step, registering the push token when the server lists no steps. Loaded worker lists
 * are written to CommonPreferences by storeCompanyWorkers, and needSelectCompanyWorker and the
 * default of storeCompanyWorker read that stored list, so they depend on it having been saved
 * first.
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
import ru.pelraro.payday.dto.NextStepDto
import ru.pelraro.payday.interactors.SendPushTokenInteractor
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.ui.BaseViewModel
import timber.log.Timber

class SmsValidationViewModel(
        private val registrationRepository: RegistrationRepository,
        private val preferences: IPreferences,
        private val sendPushTokenInteractor: SendPushTokenInteractor,
        private val am: AnalyticManager,
        private val commonPreferences: CommonPreferences
) : BaseViewModel() {
    private val verifySmsCodeMutable = MutableLiveData<Resource<NextStepDto?>>()
    val verifySmsCodeResponse: LiveData<Resource<NextStepDto?>> = verifySmsCodeMutable
    private val resendSmsCodeMutable = MutableLiveData<Resource<Unit>>()
    val resendSmsCodeResponse: LiveData<Resource<Unit>> = resendSmsCodeMutable
    private var companyWorkersDataMutable = MutableLiveData<Resource<List<CompanyWorkerInformation>>>()
    val companyWorkersData: LiveData<Resource<List<CompanyWorkerInformation>>> = companyWorkersDataMutable

    fun getCompanyWorkerForAccept(): CompanyWorkerInformation? {
        return commonPreferences.companyWorkerForAccept
    }

    /**
     * Replaces the last verification result with Resource.consumed(), so a later observer sees
     * that marker instead of the earlier result.
     */
    fun consumeVerifyResult() {
        verifySmsCodeMutable.value = Resource.consumed()
    }

    fun smsValidate(phone: String, code: String) {
        // Drops repeated submissions while a verification is still loading, so only one request
        // runs at a time.
        if (verifySmsCodeMutable.value?.isLoading == true) {
            return
        }

        verifySmsCodeMutable.value = Resource.loading()
        viewModelScope.launch {
            val result = executeCatching {
                val smsResponse = registrationRepository.loginVerifyCode(phone, code)
                // The token is saved before the company-worker check, so it stays stored even when
                // EmployeeNotFoundException follows.
                preferences.putString("token", smsResponse.token)
                if (!smsResponse.hasCompanyWorkers) throw EmployeeNotFoundException()

                // With a non-empty nextSteps the first entry is used; otherwise, after a
                // one-second wait and sending the push token, firstOrNull gives null for a null or
                // empty list.
                val nextStepDto: NextStepDto? = if (!smsResponse.nextSteps.isNullOrEmpty()) {
                    smsResponse.nextSteps.first()
                } else {
                    delay(1000)
                    val result = sendPushTokenInteractor.execute()
                    if (result.isNotEmpty()) {
                        Timber.d(result)
                    }
                    smsResponse.nextSteps.firstOrNull()
                }
                nextStepDto
            }

            // A disabled company worker is reported right away as its own error type
            if (result.isError) {
                val throwable = result.requiredThrowable
                if (throwable is ApiException &&
                        throwable.errorCode == "company_worker_disabled") {
                    verifySmsCodeMutable.value = Resource.error(CompanyWorkerDisabled())
                    return@launch
                }
            }

            // Both success and the other errors wait one second before publishing; only the
            // disabled-worker error returns at once.
            delay(1000)
            verifySmsCodeMutable.value = result
        }
    }

    fun loadCompanyWorkers() {
        viewModelScope.launch {
            companyWorkersDataMutable.value = run {
                executeCatching {
                    val companyWorkers = registrationRepository.companyWorkers()
                    // The new-worker flag is rewritten on every successful load, before the list
                    // is published.
                    commonPreferences.hasNewCompanyWorker = companyWorkers.checkHasNewCompanyWorkers()
                    companyWorkers.companyWorkers
                }
            }
        }
    }

    fun storeCompanyWorkers(companyWorkers: List<CompanyWorkerInformation>) {
        commonPreferences.companyWorkers = companyWorkers
    }

    /**
     * A null list counts as zero, so this is true only with two or more stored workers.
     */
    fun needSelectCompanyWorker(): Boolean {
        val size = commonPreferences.companyWorkers?.size ?: 0
        return size > 1
    }

    fun resendSmsCode(phone: String) {
        resendSmsCodeMutable.value = Resource.loading()
        viewModelScope.launch {
            resendSmsCodeMutable.value = executeCatching {
                val referralCode = commonPreferences.referralCode
                registrationRepository.loginRequestSms(phone, referralCode)
                // The referral code is marked occupied only after loginRequestSms returns without
                // throwing.
                commonPreferences.markReferralCodeAsOccupied()
            }
        }
    }

    /**
     * Defaults to the first stored worker; with no worker nothing changes, otherwise the pending
     * worker is cleared and the id goes to both cwID and analytics.
     */
    fun storeCompanyWorker(companyWorker: CompanyWorkerInformation? = commonPreferences.companyWorkers?.firstOrNull()) {
        companyWorker?.let {
            commonPreferences.companyWorkerForAccept = null
            commonPreferences.cwID = companyWorker.id
            am.setCustomUserId(companyWorker.id)
            am.trackEvent("phoneConfirmed")
        }
    }

    fun storeUserPhone(extractedPhone: String) {
        // Removes every '+', so "+7900" is stored as "7900".
        commonPreferences.userPhone = extractedPhone.replace("+", "")
    }

    class EmployeeNotFoundException:RuntimeException()
    class CompanyWorkerDisabled:RuntimeException()
}
