/*
 * Drives the payment amount screen. It checks a requested loan against the balance limits in the
 * details and asks the repository to calculate the loan, publishing both results as Resource
 * values in LiveData. initialize must run before validateAmount or loanCalculate, since both read
 * the lateinit details. The consume methods overwrite the last result with a consumed Resource.
 */
package ru.pelraro.payday.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.LoanCalculateResponse
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.BaseViewModel
import ru.pelraro.payday.ui.payment.dto.PaymentAmountDetails
import ru.pelraro.payday.util.IResourceResolver

class PaymentAmountViewModel(
    private val workerRepository: WorkerRepository,
    private val resourceResolver: IResourceResolver
) : BaseViewModel() {

    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var details: PaymentAmountDetails

    private var validationResponseMutable = MutableLiveData<Resource<Any>>()
    val validationResponse: LiveData<Resource<Any>> = validationResponseMutable

    private var loanCalculateResponseMutable = MutableLiveData<Resource<LoanCalculateResponse>>()
    val loanCalculateResponse: LiveData<Resource<LoanCalculateResponse>> = loanCalculateResponseMutable

    fun initialize(details: PaymentAmountDetails) {
        this.details = details
    }

    fun loanCalculate(amount: Int) {
        // Drops calls while an earlier calculation is loading; the loading value is set before the
        // coroutine starts, so a quick second call is dropped too.
        if (loanCalculateResponseMutable.value?.isLoading == true) {
            return
        }
        loanCalculateResponseMutable.value =
            Resource.loading<LoanCalculateResponse>()
        viewModelScope.launch {
            // The result of executeCatching replaces the loading value, which lifts the guard
            // above; the amount goes to the repository as a Float with the tariff id.
            loanCalculateResponseMutable.value = executeCatching {
                workerRepository.loanCalculate(amount.toFloat(), details.tariff.id)
            }
        }
    }

    fun consumeLoanCalculate() {
        loanCalculateResponseMutable.value =
            Resource.consumed<LoanCalculateResponse>()
    }

    fun consumeValidation() {
        validationResponseMutable.value = Resource.consumed<Any>()
    }

    fun validateAmount(loan: Float) {
        val resource = validate(loan)
        if (resource.resourceStatus == ResourceStatus.ERROR) {
            validationResponseMutable.value = Resource.error<Any>(resource.requiredThrowable)
        } else {
            // The success payload is the Boolean companion object, not a true or false value, so
            // only the status carries meaning.
            validationResponseMutable.value = Resource.success(Boolean)
        }
    }

    private fun validate(loan: Float): Resource<Any> {
        with(details.balance) {
            return when {
                // The minimum applies only to positive loans: with loanMin 1000, a loan of 500
                // fails here, while 0 or a negative value falls through to the maximum check.
                loanMin.amount > loan && loan > 0 ->
                    Resource.error(
                        PaymentValidationException(
                            resourceResolver.getString(R.string.payment_validation_min_constraint, loanMin.format()),
                            ErrorVisibility.VISIBLE
                        )
                    )
                // Anything above loanMax fails and a loan equal to it passes; unlike the minimum
                // message, this one takes no formatted amount.
                loanMax.amount < loan -> Resource.error(
                    PaymentValidationException(
                        resourceResolver.getString(R.string.payment_validation_max_constraint),
                        ErrorVisibility.VISIBLE
                    )
                )
                else -> Resource.success(null)
            }
        }
    }

}
