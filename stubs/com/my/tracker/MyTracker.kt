// Stand-in for the MyTracker SDK's com.my.tracker.MyTracker (the real SDK is not served by any
// registry here). Written from the app's callers: initTracker, trackEvent, setDebugMode and the
// tracker params. Instead of sending events to the MyTracker service it keeps them in memory
// (trackedEvents), each with the custom user id set at that moment, so a run can see them.
package com.my.tracker

import android.app.Application
import android.util.Log

object MyTracker {

    private const val TAG = "MyTracker"

    /** One tracked event: its name, its parameters and the custom user id it was sent with. */
    data class Event(val name: String, val params: Map<String, String>, val customUserId: String?)

    private val params = MyTrackerParams()
    private val events = mutableListOf<Event>()

    var sdkKey: String? = null
        private set

    var isDebugMode = false
        private set

    /** Events tracked since start, oldest first. */
    val trackedEvents: List<Event>
        get() = synchronized(events) { events.toList() }

    @JvmStatic
    fun setDebugMode(debugMode: Boolean) {
        isDebugMode = debugMode
    }

    @JvmStatic
    fun initTracker(sdkKey: String, application: Application) {
        this.sdkKey = sdkKey
        if (isDebugMode) Log.d(TAG, "initTracker for ${application.packageName}")
    }

    @JvmStatic
    fun getTrackerParams(): MyTrackerParams = params

    @JvmStatic
    fun trackEvent(name: String, eventParams: Map<String, String>?) {
        val event = Event(name, eventParams.orEmpty().toMap(), params.getCustomUserId())
        synchronized(events) { events.add(event) }
        if (isDebugMode) Log.d(TAG, "trackEvent $event")
    }
}
