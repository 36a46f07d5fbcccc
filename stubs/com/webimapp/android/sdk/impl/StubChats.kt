// Stand-in for the Webim chat SDK (com.webimapp.android.sdk, not served): the chats kept in memory
// (per account name and visitor id) and the visitor's session over them. Every change of a chat is
// delivered to the trackers of its sessions on the main thread; a paused session gets its
// deliveries on resume.
package com.webimapp.android.sdk.impl

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.webimapp.android.sdk.FatalErrorHandler
import com.webimapp.android.sdk.Message
import com.webimapp.android.sdk.MessageListener
import com.webimapp.android.sdk.MessageStream
import com.webimapp.android.sdk.MessageStream.SendFileCallback.SendFileError
import com.webimapp.android.sdk.MessageStream.SendKeyboardCallback.SendKeyboardError
import com.webimapp.android.sdk.MessageTracker
import com.webimapp.android.sdk.Operator
import com.webimapp.android.sdk.Webim
import com.webimapp.android.sdk.WebimError
import com.webimapp.android.sdk.WebimSession
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

internal object StubChats {
    private val chats = HashMap<String, StubChat>()

    fun chat(accountName: String, visitorId: String): StubChat = synchronized(chats) {
        chats.getOrPut("$accountName/$visitorId") { StubChat(accountName) }
    }

    fun reset() = synchronized(chats) { chats.clear() }
}

internal class StubChat(val accountName: String) {
    val messages = ArrayList<MessageImpl>()
    val sessions = CopyOnWriteArrayList<StubSession>()
    var operator: Operator? = null
    var operatorTyping = false
    var visitorDraft: String? = null
    var started = false
    var readByVisitor = true
    private var lastServerId = 0

    val serverUrl: String
        get() = "https://$accountName.webim.ru"

    @Synchronized
    fun nextServerSideId(): String = "${++lastServerId}"

    fun snapshot(): List<Message> = synchronized(messages) { ArrayList(messages) }

    fun add(message: MessageImpl) {
        synchronized(messages) { messages.add(message) }
        if (message.type != Message.Type.VISITOR && message.type != Message.Type.FILE_FROM_VISITOR &&
            message.type != Message.Type.KEYBOARD_RESPONSE
        ) readByVisitor = false
        sessions.forEach { session -> session.dispatch { it.messageAdded(null, message) } }
    }

    fun replace(from: MessageImpl, to: MessageImpl) {
        synchronized(messages) {
            val index = messages.indexOf(from)
            if (index < 0) return
            messages[index] = to
        }
        sessions.forEach { session -> session.dispatch { it.messageChanged(from, to) } }
    }

    fun changeOperator(name: String): Operator {
        val current = operator
        if (current != null && current.name == name) return current
        val new = Operator(StubOperatorId(name), name, null)
        operator = new
        sessions.forEach { session -> session.dispatchOperator(current, new) }
        return new
    }

    @JvmName("postOperatorTyping")
    fun setOperatorTyping(typing: Boolean) {
        operatorTyping = typing
        sessions.forEach { session -> session.dispatchTyping(typing) }
    }

    fun message(
        type: Message.Type,
        senderName: String,
        text: String,
        attachment: Message.Attachment? = null,
        keyboard: Message.Keyboard? = null,
        keyboardRequest: Message.KeyboardRequest? = null,
        data: String? = null,
        clientSideId: Message.Id = MessageImpl.StringId(UUID.randomUUID().toString()),
        serverSideId: String? = nextServerSideId(),
        timeMillis: Long = System.currentTimeMillis()
    ) = MessageImpl(
        serverUrl, clientSideId, null, operator?.id, null, senderName, type, text, timeMillis * 1000,
        attachment, serverSideId, false, data, false, false, false, false, null, keyboard,
        keyboardRequest, null
    )

    private data class StubOperatorId(val name: String) : Operator.Id
}

internal class StubSession(
    accountName: String,
    private val visitorId: String,
    private val visitorName: String,
    val pushToken: String?,
    private val errorHandler: FatalErrorHandler?,
    private val logger: Webim.WebimLogger?
) : WebimSession, MessageStream {

    private val chat = StubChats.chat(accountName, visitorId)
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<MessageListener>()
    private val pending = ArrayList<Runnable>()
    private var resumed = false
    private var destroyed = false
    private var everResumed = false

    private var operatorChangeListener: MessageStream.CurrentOperatorChangeListener? = null
    private var visitSessionStateListener: MessageStream.VisitSessionStateListener? = null
    private var operatorTypingListener: MessageStream.OperatorTypingListener? = null
    private var visitState = MessageStream.VisitSessionState.UNKNOWN

    init {
        chat.sessions.add(this)
    }

    override val stream: MessageStream
        get() = this

    /**
     * After destroy, this call and the other session calls quietly do nothing; sendMessage and
     * sendFile still return an id. No call checks which thread it runs on. The real SDK throws
     * IllegalStateException when a destroyed session is used or a call comes from a thread other
     * than the session's.
     */
    override fun resume() {
        if (destroyed) return
        resumed = true
        if (!everResumed) {
            everResumed = true
            changeVisitState(if (chat.started) MessageStream.VisitSessionState.CHAT else MessageStream.VisitSessionState.IDLE)
        }
        val toRun = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        toRun.forEach { handler.post(it) }
        logger?.log("session resumed")
    }

    override fun pause() {
        resumed = false
    }

    override fun destroy() {
        destroyed = true
        resumed = false
        chat.sessions.remove(this)
        listeners.clear()
        synchronized(pending) { pending.clear() }
        logger?.log("session destroyed")
    }

    private fun post(action: Runnable) {
        if (destroyed) return
        if (resumed) handler.post { if (!destroyed) action.run() } else synchronized(pending) { pending.add(action) }
    }

    fun dispatch(event: (MessageListener) -> Unit) = post { listeners.forEach(event) }

    fun dispatchOperator(old: Operator?, new: Operator?) = post { operatorChangeListener?.onOperatorChanged(old, new) }

    fun dispatchTyping(typing: Boolean) = post { operatorTypingListener?.onOperatorTypingStateChanged(typing) }

    private fun changeVisitState(state: MessageStream.VisitSessionState) {
        val previous = visitState
        if (previous == state) return
        visitState = state
        post { visitSessionStateListener?.onStateChange(previous, state) }
    }

    // MessageStream

    override fun newMessageTracker(listener: MessageListener): MessageTracker {
        listeners.add(listener)
        return object : MessageTracker {
            override fun getAllMessages(callback: MessageTracker.GetMessagesCallback) {
                handler.post { if (!destroyed) callback.receive(chat.snapshot()) }
            }
        }
    }

    override fun setCurrentOperatorChangeListener(listener: MessageStream.CurrentOperatorChangeListener) {
        operatorChangeListener = listener
    }

    override fun setVisitSessionStateListener(listener: MessageStream.VisitSessionStateListener) {
        visitSessionStateListener = listener
    }

    override fun setOperatorTypingListener(listener: MessageStream.OperatorTypingListener) {
        operatorTypingListener = listener
    }

    override fun startChat() {
        if (destroyed) return
        chat.started = true
        chat.sessions.forEach { it.changeVisitState(MessageStream.VisitSessionState.CHAT) }
    }

    override fun setChatRead() {
        chat.readByVisitor = true
    }

    override fun sendMessage(message: String): Message.Id {
        val sent = chat.message(Message.Type.VISITOR, visitorName, message)
        if (!destroyed) chat.add(sent)
        return sent.clientSideId
    }

    override fun sendKeyboardRequest(
        requestMessageId: String,
        buttonId: String,
        callback: MessageStream.SendKeyboardCallback?
    ) {
        val id = MessageImpl.StringId(UUID.randomUUID().toString())
        val keyboardMessage = chat.snapshot().lastOrNull {
            it.type == Message.Type.KEYBOARD && it.serverSideId == requestMessageId
        } as MessageImpl?
        val button = keyboardMessage?.keyboard?.buttons?.flatten()?.firstOrNull { it.id == buttonId }
        val error = when {
            keyboardMessage == null -> SendKeyboardError.REQUEST_MESSAGE_ID_NOT_SET
            button == null -> SendKeyboardError.BUTTON_ID_NOT_SET
            keyboardMessage.keyboard?.state != Message.Keyboard.State.PENDING -> SendKeyboardError.CAN_NOT_CREATE_RESPONSE
            else -> null
        }
        if (error != null || keyboardMessage == null || button == null) {
            handler.post {
                callback?.onFailure(id, WebimError(error ?: SendKeyboardError.UNKNOWN, "keyboard request refused: $error"))
            }
            return
        }
        // The keyboard is answered: it is completed, and the answer follows as the visitor's response.
        chat.replace(
            keyboardMessage,
            chat.message(
                Message.Type.KEYBOARD, keyboardMessage.senderName, keyboardMessage.text,
                keyboard = Message.Keyboard(keyboardMessage.keyboard?.buttons, Message.Keyboard.State.COMPLETED),
                data = keyboardMessage.data,
                clientSideId = keyboardMessage.clientSideId,
                serverSideId = keyboardMessage.serverSideId,
                timeMillis = keyboardMessage.time
            )
        )
        chat.add(
            chat.message(
                Message.Type.KEYBOARD_RESPONSE, visitorName, button.text,
                keyboardRequest = Message.KeyboardRequest(button, requestMessageId),
                clientSideId = id
            )
        )
        handler.post { callback?.onSuccess(id) }
    }

    override fun sendFile(
        file: File,
        name: String,
        mimeType: String,
        callback: MessageStream.SendFileCallback?
    ): Message.Id {
        val guid = UUID.randomUUID().toString()
        val url = "${chat.serverUrl}/l/v/m/download/$guid/$name"
        val isImage = mimeType.startsWith("image/")
        val imageInfo = if (isImage) {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, options)
            Message.ImageInfo("$url?thumb=android", options.outWidth, options.outHeight)
        } else null
        val size = file.length()
        val message = chat.message(
            Message.Type.FILE_FROM_VISITOR, visitorName, name,
            attachment = Message.Attachment(Message.FileInfo(name, size, mimeType, url, imageInfo))
        )
        val id = message.clientSideId
        if (destroyed) return id

        val extension = name.substringAfterLast('.', "").lowercase()
        // The name, size and type are judged here on the device against a fixed 10 MB limit and
        // fixed refused lists, and a refusal is posted at once. In the real SDK, the server judges
        // the file against the size limit and the file types set for the account.
        val error = when {
            name.isBlank() || name.contains('/') || name.contains('\\') -> SendFileError.FILE_NAME_INCORRECT
            !file.exists() -> SendFileError.UPLOADED_FILE_NOT_FOUND
            size > MAX_FILE_SIZE -> SendFileError.FILE_SIZE_EXCEEDED
            extension in REFUSED_EXTENSIONS || mimeType in REFUSED_TYPES -> SendFileError.FILE_TYPE_NOT_ALLOWED
            else -> null
        }
        // A refused file never shows in the chat; an accepted one is added as the visitor's file.
        if (error != null) {
            handler.post { callback?.onFailure(id, WebimError(error, "file $name refused: $error")) }
        } else {
            chat.add(message)
            handler.post {
                callback?.onProgress(id, size)
                callback?.onSuccess(id)
            }
        }
        return id
    }

    override fun setVisitorTyping(draftMessage: String?) {
        chat.visitorDraft = draftMessage
    }

    companion object {
        /**
         * 10 MB, the size the stand-in accepts.
         */
        const val MAX_FILE_SIZE = 10L * 1024 * 1024

        val REFUSED_EXTENSIONS = setOf("exe", "apk", "bat", "cmd", "com", "msi", "js", "jar", "sh")
        val REFUSED_TYPES = setOf("application/vnd.android.package-archive", "application/x-msdownload")
    }
}
