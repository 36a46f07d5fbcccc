/*
 * Asks the repository to send a login SMS for a phone number and publishes the outcome as a
 * Resource through verifyResponse. verifyPhone sets loading first, then sets the result of
 * executeCatching from a viewModelScope coroutine; consumeVerifyResult replaces that result with a
 * consumed Resource.
 */
package ru.pelraro.payday.ui.twofactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.ui.BaseViewModel

class PhoneStepViewModel(
  private val registrationRepository: RegistrationRepository,
  private val preferences: CommonPreferences
) : BaseViewModel() {

  private val verifyResponseMutable = MutableLiveData<Resource<Unit>>()

  val verifyResponse: LiveData<Resource<Unit>>
    get() = verifyResponseMutable

  fun consumeVerifyResult() {
    verifyResponseMutable.value = Resource.consumed()
  }

  fun verifyPhone(phone: String) {
    // A call made while a request is still loading returns at once, so only one SMS request runs
    // at a time.
    if (verifyResponse.value?.isLoading == true) {
      return
    }
    verifyResponseMutable.value = Resource.loading()
    viewModelScope.launch {
      verifyResponseMutable.value = executeCatching {
        registrationRepository.loginRequestSms(phone, preferences.referralCode)
        // Runs only after loginRequestSms returns without throwing, because both calls sit in the
        // same executeCatching block.
        preferences.markReferralCodeAsOccupied()
      }
    }
  }
}
