// Stand-in for the Webim chat SDK (com.webimapp.android.sdk, not served): the message the stand-in
// session creates, open so that the app can subclass it (ui/chat/dto/MessageDate).
package com.webimapp.android.sdk.impl

import com.webimapp.android.sdk.Message
import com.webimapp.android.sdk.Operator

open class MessageImpl(
    val serverUrl: String,
    override val clientSideId: Message.Id,
    val sessionId: String?,
    val operatorId: Operator.Id?,
    private val avatarUrl: String?,
    override val senderName: String,
    override val type: Message.Type,
    override val text: String,
    val timeMicros: Long,
    override val attachment: Message.Attachment?,
    override val serverSideId: String?,
    val isHistoryMessage: Boolean,
    override val data: String?,
    val isReadByOperator: Boolean,
    val canBeEdited: Boolean,
    val canBeReplied: Boolean,
    val isEdited: Boolean,
    override val quote: Message.Quote?,
    override val keyboard: Message.Keyboard?,
    override val keyboardRequest: Message.KeyboardRequest?,
    val rawText: String?
) : Message {

    override val time: Long
        get() = timeMicros / 1000

    override val senderAvatarUrl: String?
        get() = avatarUrl

    override fun toString(): String = "Message($type, id=$clientSideId, serverId=$serverSideId, '$text')"

    /**
     * A plain string id (client side ids of the stand-in).
     */
    data class StringId(val id: String) : Message.Id {
        override fun toString(): String = id
    }
}
