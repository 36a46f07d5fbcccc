/*
 * Analytics backend contract: start it, send named events with optional string parameters, set a
 * user id.
 */
package ru.pelraro.payday.analytics

abstract class AnalyticManager {

    abstract fun init()

    abstract fun trackEvent(
        name: String,
        eventParams: Map<String, String>? = null
    )

    abstract fun setCustomUserId(id: String)

}
