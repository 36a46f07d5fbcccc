// Stand-in for the Webim chat SDK (com.webimapp.android.sdk, not served): gives the chat history.
package com.webimapp.android.sdk

interface MessageTracker {
    /**
     * All messages of the chat, oldest first, delivered on the main thread.
     */
    fun getAllMessages(callback: GetMessagesCallback)

    fun interface GetMessagesCallback {
        fun receive(messages: List<Message>)
    }
}
