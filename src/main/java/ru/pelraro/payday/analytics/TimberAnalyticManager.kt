/*
 * Writes analytics calls to the Timber log instead of a real backend; init() has nothing to start.
 */
package ru.pelraro.payday.analytics

import timber.log.Timber

class TimberAnalyticManager : AnalyticManager() {

    override fun init() {

    }

    override fun trackEvent(name: String, eventParams: Map<String, String>?) {
        Timber.d("trackEvent: $name ${printParams(eventParams)}")
    }

    /**
     * Null gives an empty suffix. Otherwise each entry is appended with a trailing separator, e.g.
     * {amount=500} gives ", params: amount -> 500, ".
     */
    private fun printParams(eventParams: Map<String, String>?): String {
        eventParams ?: return ""
        var res = ", params: "
        eventParams.keys.forEach {
            res += "$it -> ${eventParams[it]}, "
        }
        return res
    }

    override fun setCustomUserId(id: String) {
        Timber.d("setCustomUserId: $id")
    }


}
