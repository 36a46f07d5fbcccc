/*
 * Creates a loan from the confirmation screen and publishes the outcome through response.
 * loanCreate first sets a loading state, then runs the repository call in viewModelScope through
 * executeCatching. On success it turns off the take-loan advice and fires the loan-created
 * notification before publishing the result. The screen calls consumeVerification after handling a
 * result so that it is not handled again.
 */
package ru.pelraro.payday.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.LoanCreateResponse
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.LoanNotifications
import ru.pelraro.payday.ui.BaseViewModel

class PaymentConfirmationViewModel(
    private val workerRepository: WorkerRepository,
    private val loanNotifications: LoanNotifications,
    private val commonPreferences: CommonPreferences
) : BaseViewModel() {

    private var responseMutable = MutableLiveData<Resource<LoanCreateResponse>>()
    val response: LiveData<Resource<LoanCreateResponse>> = responseMutable

    /**
     * This must run on the main thread because it sets LiveData.value directly. While a request is
     * loading, further calls return at once, so repeated taps start only one request.
     */
    fun loanCreate(loanAmount: Float, tariffId: Int, cardId: Int? = null, bik: String? = null) {
        if (response.value?.isLoading == true) {
            return
        }

        responseMutable.value = Resource.loading()

        viewModelScope.launch {
            val result = executeCatching {
                workerRepository.loanCreate(
                    loanAmount,
                    tariffId,
                    cardId,
                    bik
                )
            }
            // These side effects run only on success, and before the result is published, so
            // observers already see the updated preference.
            if (result.isSuccess) {
                commonPreferences.needShowTakeLoanAdvice = false
                loanNotifications.notifyLoanCreated()
            }
            // Failures are published too, which replaces the loading state so a later call is
            // accepted again.
            responseMutable.value = result
        }
    }

    fun consumeVerification() {
        responseMutable.value = Resource.consumed()
    }

    /**
     * This reads the preference on each access instead of caching it.
     */
    val userPhone: String?
        get() = commonPreferences.userPhone
}
