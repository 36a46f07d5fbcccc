// Stand-in for the Webim chat SDK (com.webimapp.android.sdk, not served): a visitor's chat session.
package com.webimapp.android.sdk

interface WebimSession {
    val stream: MessageStream

    /**
     * Starts (or goes on with) the delivery of new messages to the trackers.
     */
    fun resume()

    /**
     * Holds the deliveries back until resume; nothing is lost.
     */
    fun pause()

    fun destroy()
}
