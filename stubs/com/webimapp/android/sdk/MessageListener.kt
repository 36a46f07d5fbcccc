// Stand-in for the Webim chat SDK (com.webimapp.android.sdk, not served): told of the changes to the
// messages of a MessageTracker. before == null means the message goes at the end (it is the newest).
package com.webimapp.android.sdk

interface MessageListener {
    fun messageAdded(before: Message?, message: Message)
    fun messageRemoved(message: Message)
    fun messageChanged(from: Message, to: Message)
    fun allMessagesRemoved()
}
