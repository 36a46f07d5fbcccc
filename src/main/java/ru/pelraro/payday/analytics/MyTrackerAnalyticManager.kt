/*
 * Forwards analytics calls to the MyTracker SDK using the given key. Debug mode is turned on when
 * the object is constructed, before init() starts the tracker. User ids are set on the SDK's
 * shared tracker parameters.
 */
package ru.pelraro.payday.analytics

import android.app.Application
import com.my.tracker.MyTracker
import com.my.tracker.MyTrackerParams

class MyTrackerAnalyticManager(
    val app: Application,
    private val sdkKey: String
) : AnalyticManager() {

    init {
        MyTracker.setDebugMode(true)
    }

    override fun init() {
        MyTracker.initTracker(sdkKey, app)
    }

    override fun trackEvent(name: String, eventParams: Map<String, String>?) {
        MyTracker.trackEvent(name, eventParams)
    }

    override fun setCustomUserId(id: String) {
        val params: MyTrackerParams = MyTracker.getTrackerParams()
        params.setCustomUserId(id)
    }

}
