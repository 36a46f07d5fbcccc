/*
 * Holds the card-binding screen's state. bindCard publishes a loading Resource and then the result
 * of workerRepository.cardBind wrapped by executeCatching. consumeBindCardResponse replaces that
 * result with a consumed state. notifyAboutCardChanged forwards a card-list change to
 * LoanNotifications.
 */
package ru.pelraro.payday.ui.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.CardBindResponse
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.LoanNotifications
import ru.pelraro.payday.ui.BaseViewModel

import timber.log.Timber

class CardBindViewModel(
    private val workerRepository: WorkerRepository,
    private val notifications: LoanNotifications
) : BaseViewModel() {

    private val bindResponseMutable = MutableLiveData<Resource<CardBindResponse>>()
    val bindResponse: LiveData<Resource<CardBindResponse>>
        get() = bindResponseMutable

    fun bindCard() {
        // Loading is set synchronously before the coroutine starts, so observers see it before any
        // result; LiveData.setValue must run on the main thread.
        bindResponseMutable.value = Resource.loading()
        viewModelScope.launch {
            bindResponseMutable.value = executeCatching { workerRepository.cardBind() }
        }
    }

    fun consumeBindCardResponse() {
        bindResponseMutable.value = Resource.consumed()
    }

    fun notifyAboutCardChanged() {
        Timber.d("notifyAboutCardChanged")
        // viewModelScope runs on the main dispatcher and is cancelled when the view model is
        // cleared, which also ends a pending notification.
        viewModelScope.launch {
            notifications.notifyCardListChanged()
        }
    }
}
