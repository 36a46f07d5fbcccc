// Stand-in for the Webim chat SDK (com.webimapp.android.sdk, not served): the chat message model,
// with only the members the app reads.
package com.webimapp.android.sdk

/**
 * One chat message. time is in milliseconds; serverSideId is null until the server has the message.
 */
interface Message {
    val clientSideId: Id
    val serverSideId: String?
    val senderName: String
    val senderAvatarUrl: String?
    val type: Type
    val text: String
    val time: Long
    val attachment: Attachment?
    val data: String?
    val keyboard: Keyboard?
    val keyboardRequest: KeyboardRequest?
    val quote: Quote?

    interface Id

    enum class Type {
        ACTION_REQUEST,
        CONTACT_REQUEST,
        FILE_FROM_OPERATOR,
        FILE_FROM_VISITOR,
        INFO,
        KEYBOARD,
        KEYBOARD_RESPONSE,
        OPERATOR,
        OPERATOR_BUSY,
        VISITOR
    }

    class Attachment(val fileInfo: FileInfo)

    /**
     * url is null while the file is not uploaded; imageInfo is null for anything but an image.
     */
    class FileInfo(
        val fileName: String,
        val size: Long,
        val contentType: String?,
        val url: String?,
        val imageInfo: ImageInfo?
    )

    class ImageInfo(val thumbUrl: String, val width: Int, val height: Int)

    /**
     * Bot keyboard: rows of buttons; PENDING until the visitor answers.
     */
    class Keyboard(val buttons: List<List<KeyboardButtons>>?, val state: State) {
        enum class State { PENDING, CANCELLED, COMPLETED }
    }

    class KeyboardButtons(val id: String, val text: String)

    /**
     * The visitor's answer to a keyboard: the button chosen and the keyboard message's server id.
     */
    class KeyboardRequest(val buttons: KeyboardButtons, val messageId: String)

    class Quote(val text: String?)
}
