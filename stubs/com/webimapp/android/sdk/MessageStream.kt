// Stand-in for the Webim chat SDK (com.webimapp.android.sdk, not served): the visitor's side of a
// chat: send messages, files and keyboard answers, and listen to the chat.
package com.webimapp.android.sdk

import java.io.File

interface MessageStream {
    fun newMessageTracker(listener: MessageListener): MessageTracker

    fun setCurrentOperatorChangeListener(listener: CurrentOperatorChangeListener)
    fun setVisitSessionStateListener(listener: VisitSessionStateListener)
    fun setOperatorTypingListener(listener: OperatorTypingListener)

    fun startChat()
    fun setChatRead()

    /**
     * The text is added to the chat as the visitor's message; returns its client side id.
     */
    fun sendMessage(message: String): Message.Id

    /**
     * Answers the bot keyboard with server side id requestMessageId by its button buttonId.
     */
    fun sendKeyboardRequest(requestMessageId: String, buttonId: String, callback: SendKeyboardCallback?)

    /**
     * The file is added to the chat as the visitor's file, or refused through callback.onFailure.
     */
    fun sendFile(file: File, name: String, mimeType: String, callback: SendFileCallback?): Message.Id

    /**
     * draft == null: the visitor stopped typing.
     */
    fun setVisitorTyping(draftMessage: String?)

    enum class VisitSessionState { UNKNOWN, IDLE, CHAT, OFFLINE_MESSAGE }

    fun interface CurrentOperatorChangeListener {
        fun onOperatorChanged(oldOperator: Operator?, newOperator: Operator?)
    }

    fun interface VisitSessionStateListener {
        fun onStateChange(previousState: VisitSessionState, newState: VisitSessionState)
    }

    fun interface OperatorTypingListener {
        fun onOperatorTypingStateChanged(isTyping: Boolean)
    }

    interface SendKeyboardCallback {
        fun onSuccess(messageId: Message.Id)
        fun onFailure(messageId: Message.Id, error: WebimError<SendKeyboardError>)

        enum class SendKeyboardError { NO_CHAT, BUTTON_ID_NOT_SET, REQUEST_MESSAGE_ID_NOT_SET, CAN_NOT_CREATE_RESPONSE, UNKNOWN }
    }

    interface SendFileCallback {
        fun onProgress(id: Message.Id, sentBytes: Long)
        fun onSuccess(id: Message.Id)
        fun onFailure(id: Message.Id, error: WebimError<SendFileError>)

        enum class SendFileError { FILE_SIZE_EXCEEDED, FILE_TYPE_NOT_ALLOWED, FILE_NAME_INCORRECT, UPLOADED_FILE_NOT_FOUND, UNAUTHORIZED, UNKNOWN }
    }
}
