// Stand-in for the MyTracker SDK's com.my.tracker.MyTrackerParams (the real SDK is not served by any
// registry here). Written from the app's callers: it holds the custom user id sent with events.
package com.my.tracker

class MyTrackerParams {

    @Volatile
    private var customUserId: String? = null

    fun getCustomUserId(): String? = customUserId

    fun setCustomUserId(customUserId: String?): MyTrackerParams {
        this.customUserId = customUserId
        return this
    }
}
