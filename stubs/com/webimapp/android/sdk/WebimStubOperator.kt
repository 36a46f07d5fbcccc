// Stand-in for the Webim chat SDK (com.webimapp.android.sdk, not served): the operator's side of the
// in-memory chats, which runs and tests use to play the operator. Not part of the real SDK.
package com.webimapp.android.sdk

import com.webimapp.android.sdk.impl.StubChats

object WebimStubOperator {

    const val DEFAULT_OPERATOR = "Оператор"

    /**
     * Posts a text of the operator into the visitor's chat; [timeMillis] dates it (history of past days).
     */
    @JvmStatic
    @JvmOverloads
    fun postText(
        accountName: String,
        visitorId: String,
        text: String,
        operatorName: String = DEFAULT_OPERATOR,
        timeMillis: Long = System.currentTimeMillis()
    ): Message {
        val chat = StubChats.chat(accountName, visitorId)
        chat.changeOperator(operatorName)
        return chat.message(Message.Type.OPERATOR, operatorName, text, timeMillis = timeMillis).also { chat.add(it) }
    }

    /**
     * Posts a file of the operator; an image (contentType image/...) gets a thumbnail.
     */
    @JvmStatic
    @JvmOverloads
    fun postFile(
        accountName: String,
        visitorId: String,
        fileName: String,
        size: Long,
        contentType: String,
        url: String,
        operatorName: String = DEFAULT_OPERATOR
    ): Message {
        val chat = StubChats.chat(accountName, visitorId)
        chat.changeOperator(operatorName)
        val imageInfo = if (contentType.startsWith("image/")) Message.ImageInfo("$url?thumb=android", 0, 0) else null
        val fileInfo = Message.FileInfo(fileName, size, contentType, url, imageInfo)
        return chat.message(Message.Type.FILE_FROM_OPERATOR, operatorName, fileName, attachment = Message.Attachment(fileInfo))
            .also { chat.add(it) }
    }

    /**
     * Posts a bot keyboard: buttons as (id, text), one row. The visitor answers it with
     * MessageStream.sendKeyboardRequest(message.serverSideId, buttonId, ...).
     */
    @JvmStatic
    @JvmOverloads
    fun postKeyboard(
        accountName: String,
        visitorId: String,
        buttons: List<Pair<String, String>>,
        operatorName: String = DEFAULT_OPERATOR
    ): Message {
        val chat = StubChats.chat(accountName, visitorId)
        chat.changeOperator(operatorName)
        val keyboard = Message.Keyboard(
            listOf(buttons.map { Message.KeyboardButtons(it.first, it.second) }),
            Message.Keyboard.State.PENDING
        )
        return chat.message(Message.Type.KEYBOARD, operatorName, "", keyboard = keyboard).also { chat.add(it) }
    }

    @JvmStatic
    fun setTyping(accountName: String, visitorId: String, typing: Boolean) {
        StubChats.chat(accountName, visitorId).setOperatorTyping(typing)
    }

    /**
     * All messages of the visitor's chat, oldest first.
     */
    @JvmStatic
    fun messages(accountName: String, visitorId: String): List<Message> = StubChats.chat(accountName, visitorId).snapshot()

    /**
     * What the visitor is typing (null when not typing).
     */
    @JvmStatic
    fun visitorDraft(accountName: String, visitorId: String): String? = StubChats.chat(accountName, visitorId).visitorDraft

    /**
     * Forgets every chat.
     */
    @JvmStatic
    fun reset() = StubChats.reset()
}
