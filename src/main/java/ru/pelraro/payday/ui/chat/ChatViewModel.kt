/*
 * Runs an Android chat screen on top of a Webim SDK session. It builds and resumes the session,
 * receives the SDK's callbacks as its FatalErrorHandler and MessageListener, and passes results to
 * the UI through LiveData wrapped in Resource. The initial history goes through addDateSeparators.
 * Later arrivals are queued on messageAddedChannel and published one at a time, with day-separator
 * entries added whenever a message reaches nextDay, a midnight boundary both paths share. Each
 * one-shot LiveData has a consume method that resets it to Resource.consumed() once the UI has
 * handled it. initialize comes first: it builds a session when sessionDestroyed is set, and
 * several stream calls are skipped while that flag is true.
 */
package ru.pelraro.payday.ui.chat

import android.app.Application
import android.app.DownloadManager
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.webimapp.android.sdk.FatalErrorHandler
import com.webimapp.android.sdk.Message
import com.webimapp.android.sdk.MessageListener
import com.webimapp.android.sdk.MessageStream
import com.webimapp.android.sdk.MessageTracker
import com.webimapp.android.sdk.Operator
import com.webimapp.android.sdk.Webim
import com.webimapp.android.sdk.WebimError
import com.webimapp.android.sdk.WebimSession
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.ChatVisitorFields
import ru.pelraro.payday.home.R
import ru.pelraro.payday.notification.NotificationManager
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.ChatMessages
import ru.pelraro.payday.ui.BaseViewModel
import ru.pelraro.payday.ui.chat.dto.AttachmentInfo
import ru.pelraro.payday.ui.chat.dto.FileInformation
import ru.pelraro.payday.ui.chat.dto.MessageAdded
import ru.pelraro.payday.ui.chat.dto.MessageChanged
import ru.pelraro.payday.ui.chat.dto.MessageDate
import ru.pelraro.payday.ui.chat.dto.MessageDateId
import ru.pelraro.payday.ui.chat.dto.OperatorTypingNotification
import ru.pelraro.payday.ui.chat.dto.RawData
import ru.pelraro.payday.ui.chat.dto.UploadFileError
import ru.pelraro.payday.utils.ProfileNotifications
import ru.pelraro.payday.utils.VisitorJsonGenerator
import timber.log.Timber

/**
 * Implements FatalErrorHandler and MessageListener, so initializeSession registers this instance
 * as the session's error handler and as the message tracker's listener.
 */
class ChatViewModel(
    private val application: Application,
    private val workerRepository: WorkerRepository,
    private val chatAccountName: String,
    private val downloadManager: DownloadManager,
    private var chatMessages: ChatMessages,
    private val commonPreferences: CommonPreferences,
    private val notificationManager: NotificationManager,
    private val profileNotifications: ProfileNotifications
) : BaseViewModel(), FatalErrorHandler, MessageListener {

    /**
     * Created anew for each built session; initialize(true) asks it for the whole history.
     */
    private var messageTracker: MessageTracker? = null
    /**
     * Set by the operator-change listener and read by the typing listener to name who is typing;
     * null selects the fallback name.
     */
    private var operator: Operator? = null
    private var session: WebimSession? = null
    /**
     * Starts true so the first initialize builds a session. It becomes false after a build, and
     * chatSessionDestroy and onError set it back to true.
     */
    private var sessionDestroyed = true
    private var sessionPaused = true

    private var messagesMutableData = MutableLiveData<Resource<List<Message>>>()
    val messagesData: LiveData<Resource<List<Message>>> = messagesMutableData

    private var messageAddedMutableData = MutableLiveData<Resource<MessageAdded>>()
    val messageAddedData: LiveData<Resource<MessageAdded>> =
        messageAddedMutableData

    /**
     * Holds up to 5 pending (before, message) pairs; a sender suspends once the buffer is full. A
     * single collector in observeAddChatMessages drains it, so messages are published in the order
     * they were sent.
     */
    private val messageAddedChannel = BroadcastChannel<Pair<Message?, Message>>(5)

    private var messageChangedMutableData = MutableLiveData<Resource<MessageChanged>>()
    val messageChangedData: LiveData<Resource<MessageChanged>> =
        messageChangedMutableData

    private var messageRemovedMutableData = MutableLiveData<Resource<Message>>()
    val messageRemovedData: LiveData<Resource<Message>> = messageRemovedMutableData

    private var uploadFileErrorMutableData =
        MutableLiveData<Resource<UploadFileError>>()
    val uploadFileErrorData: LiveData<Resource<UploadFileError>> =
        uploadFileErrorMutableData

    private var operatorTypingMutableData = MutableLiveData<OperatorTypingNotification>()
    val operatorTypingData: LiveData<OperatorTypingNotification> = operatorTypingMutableData

    private var newMessageMutableData = MutableLiveData<Resource<String>>()
    val newMessageData: LiveData<Resource<String>> = newMessageMutableData

    private var needReloadSessionMutableData = MutableLiveData<Resource<String>>()
    val needReloadSessionData: LiveData<Resource<String>> = needReloadSessionMutableData

    private var chatInitializedMutableData = MutableLiveData<Resource<Boolean>>()
    val chatInitializedData: LiveData<Resource<Boolean>> = chatInitializedMutableData

    /**
     * Start of the day after the most recent separator. addDateSeparators resets it and
     * publishMessage advances it, so a live message on a new day gets exactly one separator. It
     * begins at the creation time, so a live message arriving before any history load gets a
     * separator only if it is at or after that moment.
     */
    private var nextDay = Date().time

    /**
     * Each collector runs in viewModelScope until the ViewModel is cleared.
     */
    init {
        observeChatMessages()
        observeChangingCw()
        observeAddChatMessages()
    }

    /**
     * A failed fields request is only logged; the session is still built, just without visitor
     * fields.
     */
    fun getChatVisitorFields() {
        viewModelScope.launch {
            val res = executeCatching { workerRepository.chatVisitorFields() }
            if (res.isError) Timber.e("getChatVisitorFields: ${res.requiredThrowable}")
            initializeSession(if (res.isSuccess) res.requiredData else null)
        }
    }

    private fun observeChatMessages() {
        viewModelScope.launch {
            chatMessages.addMessageFlow.collect {
                Timber.d("chatMessages [new message] $it")
                newMessageMutableData.value = Resource.success(it)
            }
        }
    }

    private fun observeChangingCw() {
        viewModelScope.launch {
            profileNotifications.cwChangedFlow.collect {
                needReloadSessionMutableData.value = Resource.success(it)
            }
        }
    }

    @FlowPreview
    private fun observeAddChatMessages() {
        viewModelScope.launch {
            messageAddedChannel.asFlow().collect {
                // Only pending keyboard messages wait ADD_MESSAGE_DELAY (1000 ms). Because the
                // collector handles one item at a time, any messages queued behind such a keyboard
                // wait as well.
                if (it.second.needDelay()) delay(ADD_MESSAGE_DELAY)
                publishMessage(it.first, it.second)
            }
        }
    }

    fun consumeNewMessage() {
        newMessageMutableData.value = Resource.consumed()
    }

    private fun initializeSession(chatFields: ChatVisitorFields?) {
        Timber.d("initializeSession: $chatFields")
        // The previous session (a reload after a company change) ends before the new one is built
        chatSessionDestroy()
        // The push token is passed only when a non-empty one is stored.
        Webim.newSessionBuilder()
            .setContext(application)
            .setErrorHandler(this)
            .setAccountName(chatAccountName)
            .setLocation(application.getString(R.string.webim_location))
            .apply { if (commonPreferences.pushToken.isNotEmpty()) setPushToken(commonPreferences.pushToken) }
            .setPushSystem(Webim.PushSystem.FCM)
            .setLogger(
                { msg -> logWebImMessage(msg) },
                Webim.SessionBuilder.WebimLogVerbosityLevel.DEBUG
            )
            .apply {
                // Visitor fields are sent as JSON only when the request in getChatVisitorFields
                // succeeded.
                if (chatFields != null) setVisitorFieldsJson(VisitorJsonGenerator.generate(chatFields))
            }
            .build()
            .let {
                session = it
                sessionDestroyed = false
                // Passing this makes messageAdded, messageChanged and messageRemoved arrive on
                // this ViewModel.
                messageTracker = session?.stream?.newMessageTracker(this)
                session?.stream?.setCurrentOperatorChangeListener { prev, cur ->
                    Timber.d("Operator change: $prev -> $cur")
                    operator = cur
                }
                session?.stream?.setVisitSessionStateListener { prev, cur ->
                    Timber.d("Visit state change: $prev -> $cur")
                }
                session?.stream?.setOperatorTypingListener { isTyping ->
                    val name = if (operator != null) operator!!.name else "Оператор"
                    val string = application.getString(R.string.chat_operator_is_typing, name)
                    operatorTypingMutableData.value = OperatorTypingNotification(isTyping, string)
                }
                session?.resume()
            }
        // Set after the build-and-resume chain, so observers learn that a session now exists.
        chatInitializedMutableData.value = Resource.success(true)
    }

    private fun logWebImMessage(message: String) {
        Timber.d(message)
    }

    fun consumeChatInitialized() {
        chatInitializedMutableData.value = Resource.consumed()
    }

    fun consumeNeedReload() {
        needReloadSessionMutableData.value = Resource.consumed()
    }

    /**
     * With a destroyed session this only starts the asynchronous fields request and session build.
     * With a live session, firstTime reloads the full history through the tracker; otherwise it
     * posts an empty success list.
     */
    fun initialize(firstTime: Boolean) {
        Timber.d("initialize: firstTime = $firstTime")
        if (sessionDestroyed) {
            getChatVisitorFields()
        } else {
            if (firstTime) {
                messageTracker?.getAllMessages { handleMessages(it) }
            } else {
                messagesMutableData.value = Resource.success(emptyList())
            }
        }
    }

    fun downloadAttachment(attachment: AttachmentInfo) {
        // Queues a system download into the public Downloads directory under the attachment's file
        // name, with a notification that stays visible after completion.
        DownloadManager.Request(Uri.parse(attachment.url))
            .setTitle(attachment.fileName)
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                attachment.fileName
            )
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .let { downloadManager.enqueue(it) }
    }

    /**
     * Fatal session errors mark the session destroyed, so the next initialize builds a new one;
     * the error text reaches the UI through messagesData.
     */
    override fun onError(error: WebimError<FatalErrorHandler.FatalErrorType>) {
        Timber.e("onError: %s", error)
        sessionDestroyed = true
        messagesMutableData.value = Resource.error(error.errorString)
    }

    /**
     * Resumes the session, starts the chat, marks it read, clears the stored badge count and
     * cancels the Webim notification, all only for a live session.
     */
    fun startChatSession() {
        Timber.d("chatSessionInit")
        if (!sessionDestroyed) {
            chatSessionResume()
            session?.stream?.startChat()
            session?.stream?.setChatRead()
            commonPreferences.chatBadgeCount = 0
            notificationManager.cancelWebImNotification()
        }
    }

    fun chatSessionResume() {
        Timber.d("chatSessionResume")
        if (!sessionDestroyed) {
            sessionPaused = false
            session?.resume()
        }
    }

    fun sendMessage(message: String) {
        if (!sessionDestroyed) session?.stream?.sendMessage(message)
    }

    /**
     * Reports a keyboard button press for the given message; success and failure are only logged.
     */
    fun sendKeyboardRequest(requestMessageId: String, buttonId: String) {
        if (!sessionDestroyed) {
            session?.stream?.sendKeyboardRequest(
                requestMessageId,
                buttonId,
                object : MessageStream.SendKeyboardCallback {
                    override fun onSuccess(messageId: Message.Id) {
                        Timber.d("success sending button")
                    }

                    override fun onFailure(
                        messageId: Message.Id,
                        error: WebimError<MessageStream.SendKeyboardCallback.SendKeyboardError>
                    ) {
                        Timber.d(error.errorString)
                    }
                })
        }
    }

    private fun handleMessages(messages: List<Message>) {
        messagesMutableData.value =
            Resource.success(addDateSeparators(messages))
    }

    /**
     * Drops restricted messages, then inserts a separator before the first message and before each
     * message at or past nextDay, assuming chronological input. Example: 10:00 and 23:59 on day 1,
     * then 08:00 on day 2, gives separator(day 1), m1, m2, separator(day 2), m3. An empty or fully
     * filtered list returns empty and leaves nextDay unchanged.
     */
    private fun addDateSeparators(messages: List<Message>): List<Message> {
        val messagesWithSeparators = ArrayList<Message>()
        val filteredMessages = messages.filter { !restricted(it) }
        if (filteredMessages.isNotEmpty()) {
            val first = filteredMessages.first()
            messagesWithSeparators.add(getDaySeparatorMessage(first.time))
            nextDay = getNextDayStartTime(first.time)
            filteredMessages.forEach {
                if (it.time >= nextDay) {
                    messagesWithSeparators.add(getDaySeparatorMessage(it.time))
                    nextDay = getNextDayStartTime(it.time)
                }
                messagesWithSeparators.add(it)
            }
        }
        return messagesWithSeparators
    }

    private fun getDaySeparatorMessage(time: Long): MessageDate {
        val locale = Locale("ru")
        // Russian-locale text of the day number and the full month name, used as the separator's
        // visible text.
        val format = SimpleDateFormat("d MMMM", locale)
        return MessageDate(
            "",
            MessageDateId(time.toString()),
            "name",
            format.format(Date(time)),
            1,
            null
        )
    }

    // Midnight of the day following the given time
    private fun getNextDayStartTime(time: Long): Long {
        // Calendar.getInstance uses the device's default time zone, so boundaries fall at local
        // midnight. Example: 15:30 on 31 January gives 00:00 on 1 February, because add rolls the
        // month over.
        val calendar = Calendar.getInstance()
        calendar.time = Date(time)
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time.time
    }

    fun chatSessionPause() {
        sessionPaused = true
        session?.pause()
    }

    fun chatSessionDestroy() {
        session?.destroy()
        sessionDestroyed = true
    }

    fun consumeMessageAdded() {
        messageAddedMutableData.value = Resource.consumed()
    }

    fun consumeUploadError() {
        uploadFileErrorMutableData.value = Resource.consumed()
    }

    fun consumeMessageChanged() {
        messageChangedMutableData.value = Resource.consumed()
    }

    fun consumeMessageRemoved() {
        messageRemovedMutableData.value = Resource.consumed()
    }

    fun consumeMessages() {
        messagesMutableData.value = Resource.consumed()
    }

    /**
     * File metadata is read first, then the content is copied to a temp file and sent. If the
     * stream cannot be opened or the copy fails, nothing is sent and no error is posted.
     */
    fun uploadFile(uri: Uri) {
        val fileInformation = getFileInformation(uri)
        application.contentResolver.openInputStream(uri)?.use { inputStream ->
            tempFileFromStream(inputStream)?.let { sendFile(it, fileInformation) }
        }
    }

    private fun deleteFile(file: File) {
        Timber.d("deleteFile: $file")
        // The boolean result of delete is ignored; only a SecurityException is logged.
        try {
            file.delete()
        } catch (e: SecurityException) {
            Timber.e(e)
        }
    }

    private fun sendFile(tmpFile: File, fileInformation: FileInformation) {
        // The temp file is deleted on both success and failure. Failure is also posted to
        // uploadFileErrorData together with the message id.
        session?.stream?.sendFile(tmpFile,
            fileInformation.displayName, fileInformation.type,
            object : MessageStream.SendFileCallback {
                override fun onSuccess(id: Message.Id) {
                    Timber.d("onSuccess: $id")
                    deleteFile(tmpFile)
                }

                override fun onFailure(
                    id: Message.Id,
                    error: WebimError<MessageStream.SendFileCallback.SendFileError>
                ) {
                    Timber.d("onFailure: ${error.errorString} ${error.errorType}")
                    uploadFileErrorMutableData.value =
                        Resource.success(UploadFileError(id, error))
                    deleteFile(tmpFile)
                }

                override fun onProgress(id: Message.Id, sentBytes: Long) {
                    Timber.d("onProgress: $id $sentBytes")
                }
            })
    }

    private fun tempFileFromStream(inputStream: InputStream): File? {
        return try {
            // The temp file goes in the app cache directory, with the current date text as its
            // name prefix.
            val tmp = File.createTempFile(Date().toString(), null, application.cacheDir)
            FileOutputStream(tmp).use { out ->
                out.write(inputStream.readBytes())
                out.flush()
            }
            tmp
        } catch (e: IOException) {
            Timber.e(e)
            null
        }
    }

    private fun getFileInformation(uri: Uri): FileInformation {
        // The resolver's MIME type is used when known, otherwise DUMMY_TYPE.
        val type = application.contentResolver.getType(uri) ?: DUMMY_TYPE
        val cursor: Cursor? = application.contentResolver.query(uri, null, null, null, null, null)
        cursor?.use {
            // Only the first row is read. A null size column gives a null size; a null cursor or
            // an empty result falls back to DUMMY_FILE_NAME with the resolved type.
            if (it.moveToFirst()) {
                val columnSizeIndex: Int = it.getColumnIndex("_size")
                val displayName: String = it.getString(it.getColumnIndex("_display_name"))
                val size: Int? = if (!it.isNull(columnSizeIndex)) {
                    it.getInt(columnSizeIndex)
                } else null
                return FileInformation(displayName, type, size)
            }
        }
        return FileInformation(DUMMY_FILE_NAME, type)
    }

    fun setVisitorTyping(draft: String?) {
        if (!sessionDestroyed) {
            session?.stream?.setVisitorTyping(draft)
        }
    }

    // Hides service info messages, bot messages and keyboards that are no longer pending
    private fun restricted(message: Message): Boolean {
        // INFO messages are hidden when their text exactly matches a RESTRICTED_INFO_MESSAGES
        // entry, or when the operator name parsed from their data is in BOT_OPERATORS.
        if (message.type == Message.Type.INFO) {
            if (RESTRICTED_INFO_MESSAGES.contains(message.text))
                return true
            else if (BOT_OPERATORS.contains(message.getOperatorName()))
                return true
        }
        if (message.type == Message.Type.KEYBOARD) {
            // Any keyboard state other than PENDING hides the message, including a null keyboard.
            if (message.keyboard?.state != Message.Keyboard.State.PENDING) {
                return true
            }
        }
        return false
    }

    private fun Message.getOperatorName(): String {
        // Parses the message's raw data JSON into RawData. A missing resource, params or name
        // yields an empty string, which matches no BOT_OPERATORS entry.
        return Gson().fromJson(data, RawData::class.java).resource?.params?.operator_name ?: ""
    }

    /**
     * True only for pending keyboard messages, the same keyboards that restricted keeps visible.
     */
    fun Message.needDelay(): Boolean {
        if (type == Message.Type.KEYBOARD) {
            if (keyboard?.state == Message.Keyboard.State.PENDING) {
                return true
            }
        }
        return false
    }

    override fun messageRemoved(message: Message) {
        Timber.d("messageRemoved: message: $message")
    }

    /**
     * The SDK callback only queues the pair; ordering and the optional delay are handled by the
     * channel's collector.
     */
    override fun messageAdded(before: Message?, message: Message) {
        Timber.d("messageAdded $before $message")
        viewModelScope.launch {
            messageAddedChannel.send((Pair(before, message)))
        }
    }

    private fun publishMessage(before: Message?, message: Message) {
        // A separator is considered only for messages appended at the end (before is null).
        // Example: nextDay is midnight on the 4th and a message arrives at 00:05 on the 4th, so a
        // separator is published and nextDay moves to midnight on the 5th. The separator goes out
        // even if the message itself is then restricted.
        if (before == null && message.time >= nextDay) {
            messageAddedMutableData.value = Resource.success(
                MessageAdded(
                    null,
                    getDaySeparatorMessage(message.time)
                )
            )
            nextDay = getNextDayStartTime(message.time)
        }
        if (!restricted(message)) {
            messageAddedMutableData.value = Resource.success(
                MessageAdded(before, message)
            )
        }
    }

    override fun messageChanged(from: Message, to: Message) {
        Timber.d("messageChanged $from $to")
        // A message whose new form is restricted, such as a keyboard that is no longer pending, is
        // reported as removed so the UI drops it.
        if (!restricted(to)) messageChangedMutableData.value =
            Resource.success(
                MessageChanged(from, to)
            )
        else messageRemovedMutableData.value = Resource.success(to)
    }

    override fun allMessagesRemoved() {
        Timber.e("allMessagesRemoved")
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the SDK session when the ViewModel's scope is cleared.
        session?.destroy()
    }

    companion object {
        /**
         * Delay in milliseconds before publishing a pending keyboard message.
         */
        const val ADD_MESSAGE_DELAY = 1000L
        val BOT_OPERATORS =
            listOf("Лебовски", "Виртуальный помощник")
        /**
         * Display name used when the content resolver returns no row for the picked file.
         */
        const val DUMMY_FILE_NAME = "unknown.png"
        const val DUMMY_TYPE = "application/octet-stream"
        val RESTRICTED_INFO_MESSAGES = listOf(
            "Оператор закрыл диалог",
            "В случае дальнейшего бездействия чат будет закрыт"
        )
    }
}
