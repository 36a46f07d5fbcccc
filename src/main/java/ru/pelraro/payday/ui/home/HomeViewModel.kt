/*
 * Backs the home screen by turning three flows into LiveData state: HTTP errors, card-list change
 * notifications and foreground web push messages. Each flow is collected in viewModelScope from
 * init until the model is cleared. A 401 error clears the stored preferences and publishes the
 * error text on restartInfo. A card reload fetches company workers and the card list, stores two
 * flags in commonPreferences and publishes whether any card exists as profileBadge. The screen
 * resets one-shot values (the web message and the badge) through the consume methods, which set
 * Resource.consumed().
 */
package ru.pelraro.payday.ui.home

import android.app.Application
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
import ru.pelraro.payday.dto.WebImPushMessage
import ru.pelraro.payday.firebase.PushMessagesService
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.HttpErrorsNotifications
import ru.pelraro.payday.testutils.LoanNotifications
import timber.log.Timber
import java.net.HttpURLConnection

class HomeViewModel(
    private val httpErrorsNotifications: HttpErrorsNotifications,
    private val preferences: IPreferences,
    val registrationRepository: RegistrationRepository,
    private val pushMessagesService: PushMessagesService,
    private val app: Application,
    val commonPreferences: CommonPreferences,
    val workerRepository: WorkerRepository,
    private val notifications: LoanNotifications
) : ViewModel() {

    /**
     * Set by the screen; while true, incoming web push messages are dropped without touching the
     * message or the badge count.
     */
    var chatActive: Boolean = false

    private val restartInfoMutable = MutableLiveData<String>()
    val restartInfo: LiveData<String> = restartInfoMutable

    private val webImMessageMutable = MutableLiveData<Resource<WebImPushMessage>>()
    val webImMessage: LiveData<Resource<WebImPushMessage>> = webImMessageMutable

    /**
     * Starts from the stored count so the badge shows the saved value at once;
     * reloadChatBadgeCount re-reads it after preferences change elsewhere.
     */
    private val chatBadgeCountMutable = MutableLiveData(commonPreferences.chatBadgeCount)
    val chatBadgeCount: LiveData<Int> = chatBadgeCountMutable

    private val profileBadgeMutable = MutableLiveData<Resource<Boolean>>()
    val profileBadge: LiveData<Resource<Boolean>> = profileBadgeMutable

    private val trackerMutable = MutableLiveData<Map<String, String>>()
    val trackerData: LiveData<Map<String, String>> = trackerMutable

    companion object {
        /**
         * Five minutes in seconds (5 * 60 = 300), passed to setNoPinRequestUntil.
         */
        val REQUEST_PIN_ON_TIMEOUT_SECONDS = 5 * 60
    }

    /**
     * Each collector runs in its own coroutine, so the one-second delay in the error collector
     * does not hold up the other two.
     */
    init {
        observeHttpErrors()
        observeNotifications()
        observeForegroundWebImPushMessages()
    }

    fun updateNoPinRequestUntil() {
        workerRepository.setNoPinRequestUntil(REQUEST_PIN_ON_TIMEOUT_SECONDS)
    }

    fun reloadChatBadgeCount() {
        chatBadgeCountMutable.value = commonPreferences.chatBadgeCount
    }

    private fun observeForegroundWebImPushMessages() {
        viewModelScope.launch {
            pushMessagesService.webImPushMessagesForegroundFlow.collect {
                if (chatActive) {
                    Timber.d("Chat is active, skipping web im push")
                    // return@collect skips only this element; collection goes on with the next
                    // message.
                    return@collect
                }

                webImMessageMutable.value = Resource.success(it)
                // The counter is incremented in preferences and the returned value is published,
                // so the stored and shown counts match.
                val count = commonPreferences.incrementChatBadgeCount()
                Timber.d("chat badge count: $count")
                chatBadgeCountMutable.value = count
            }
        }
    }

    fun consumeWebImMessage() {
        webImMessageMutable.value = Resource.consumed()
    }

    private fun observeHttpErrors() {
        viewModelScope.launch {
            httpErrorsNotifications.httpErrorsFlow.collect {
                Timber.d("Home observeHttpErrors: code = ${it.code}, path = ${it.encodedPath}")
                // Only 401 is acted on; all other codes are just logged.
                if (it.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    handleUnAuthorizedError(it)

                    // Suspends this collector, so the next error is not taken until at least one
                    // second after a 401 is handled.
                    delay(1000)
                }
            }
        }
    }

    fun loadCardsInfo() {
        viewModelScope.launch {
            // executeCatching wraps the block's outcome in a Resource. For example, an empty card
            // list sets hasEmptyCards to true and publishes false.
            profileBadgeMutable.value = executeCatching {
                commonPreferences.hasNewCompanyWorker =
                    registrationRepository.companyWorkers().checkHasNewCompanyWorkers()
                val cardsList = workerRepository.cardsList(true)
                val hasCards = cardsList.cards.isNotEmpty()
                commonPreferences.hasEmptyCards = !hasCards
                hasCards
            }
        }
    }

    internal fun handleUnAuthorizedError(httpError: HttpError) {
        // Preferences are cleared before restartInfo is set, so observers reacting to it already
        // see the cleared store.
        clearUserData()
        restartInfoMutable.value = httpError.error
    }

    private fun observeNotifications() {
        viewModelScope.launch {
            notifications.cardListChangedFlow.collect {
                // Each change notification triggers a full reload of both company workers and
                // cards.
                loadCardsInfo()
            }
        }
    }

    fun consumeBadge() {
        profileBadgeMutable.value = Resource.consumed()
    }

    fun clearUserData() {
        preferences.clear()
    }

    fun clearPinEntered() {
        // Only marks the PIN as not entered; stored data stays, unlike clearUserData.
        commonPreferences.isLoginIn = false
    }
}
