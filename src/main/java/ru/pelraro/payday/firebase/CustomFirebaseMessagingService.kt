/*
 * Receives Firebase push callbacks for the app. A new device token is sent to the server through
 * the worker repository when a session token is stored. Otherwise, or if sending fails, the token
 * is kept in common preferences to be sent later. Each incoming message is logged and handed to
 * PushMessagesService, and in QA builds it is also shown as a toast. Dependencies are injected in
 * onCreate, so the lateinit fields can be used only after that call.
 */
package ru.pelraro.payday.firebase

import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import ru.pelraro.payday.BuildConfig
import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.repositories.WorkerRepository
import timber.log.Timber

class CustomFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var preferences: IPreferences

    @Inject
    lateinit var workerRepository: WorkerRepository

    @Inject
    lateinit var pushMessagesService: PushMessagesService

    @Inject
    lateinit var commonPreferences: CommonPreferences

    override fun onCreate() {
        super.onCreate()

        (applicationContext as PayDayApplication).appComponent.inject(this)
    }

    override fun onNewToken(token: String) {
        if (sessionId != null) {
            Timber.d("FirebaseMessaging onNewToken: $token. Sending to API...")
            // runBlocking holds the callback thread until the suspend call returns, so its outcome
            // decides what is stored before the method exits.
            runBlocking {
                try {
                    workerRepository.deviceToken(token)
                    // An empty stored token means nothing is waiting to be sent.
                    commonPreferences.pushToken = ""
                } catch (cause: Exception) {
                    Timber.d(cause, "FirebaseMessaging Can't send token")
                    // Keep the token so it can be sent again later
                    commonPreferences.pushToken = token
                }
            }
        } else {
            /*
             * In this case - user is not authorized
             * We will send token to API later
             */
            Timber.d("FirebaseMessaging onNewToken: No sessionId - waiting for authorization to $token")
            commonPreferences.pushToken = token
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val text =
            "from=${message.from}, notification=${message.notification?.body}, data=${message.data}"
        Timber.d(text)

        pushMessagesService.onMessageReceived(message)

        if (BuildConfig.QA_VERSION) {
            // Toasts must be shown on the main thread, so the display is posted to the main
            // executor.
            ContextCompat.getMainExecutor(baseContext).execute {
                Toast.makeText(baseContext, text, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Reads the stored "token" preference; null is treated as "not authorized".
     */
    private val sessionId: String?
        get() = preferences.getString("token")

}
