/*
 * Backs the card selection screen with three independent LiveData streams (bind, delete and card
 * list), each holding a Resource. Every request first posts loading synchronously, then launches a
 * coroutine in viewModelScope whose executeCatching result replaces it. The consume methods
 * overwrite a stream's last value once the UI has handled it. The card list is also cached in
 * memory, so repeated requests can be answered without calling the repository.
 */
package ru.pelraro.payday.ui.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.CardBindResponse
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.CardListResponse
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.LoanNotifications
import ru.pelraro.payday.ui.BaseViewModel

class CardSelectorViewModel(
    private val workerRepository: WorkerRepository,
    private val notifications: LoanNotifications,
) : BaseViewModel() {

    /**
     * Set only inside the coroutine after cardsList returns, so a request that throws keeps the
     * previous cached list.
     */
    private var listResponse: CardListResponse? = null

    private val bindResponseMutable = MutableLiveData<Resource<CardBindResponse>>()
    val bindResponse: LiveData<Resource<CardBindResponse>> = bindResponseMutable
    private val deleteResponseMutable = MutableLiveData<Resource<CardDto>>()
    val deleteResponse: LiveData<Resource<CardDto>> = deleteResponseMutable
    private val cardListResponseMutable = MutableLiveData<Resource<CardListResponse>>()
    val cardListResponse: LiveData<Resource<CardListResponse>> = cardListResponseMutable

    /**
     * LiveData redelivers its last value to each new observer, so replacing it with consumed stops
     * a bind result from being handled twice.
     */
    fun consumeBindCardResponse() {
        bindResponseMutable.value = Resource.consumed()
    }

    fun consumeDeleteCardResponse() {
        deleteResponseMutable.value = Resource.consumed()
    }

    fun bindCard() {
        bindResponseMutable.value = Resource.loading()
        viewModelScope.launch {
            bindResponseMutable.value = executeCatching {
                workerRepository.cardBind()
            }
        }
    }

    fun deleteCard(card: CardDto) {
        deleteResponseMutable.value = Resource.loading()
        viewModelScope.launch {
            deleteResponseMutable.value = executeCatching {
                workerRepository.cardDelete(card.id)
                // Runs only if cardDelete returns without throwing. The deleted card becomes the
                // success payload so observers know which item to remove.
                notifications.notifyCardListChanged()
                card
            }
        }
    }

    fun consumeCardListResponse() {
        cardListResponseMutable.value = Resource.consumed()
    }

    /**
     * Example: the first default call has no cache and loads. A second default call posts the
     * cached list as success at once. refresh=true reloads but passes false to cardsList, while
     * forceReload=true passes true.
     */
    fun requestCardList(forceReload: Boolean = false, refresh: Boolean = false) {
        val cachedResponse = listResponse
        if (forceReload || cachedResponse == null || refresh) {
            cardListResponseMutable.value = Resource.loading()
            viewModelScope.launch {
                cardListResponseMutable.value = executeCatching {
                    val response = workerRepository.cardsList(forceReload)
                    listResponse = response
                    response
                }
            }
        } else {
            cardListResponseMutable.value = Resource.success(cachedResponse)
        }
    }
}
