/*
 * Passes every AnalyticManager call on to each added manager, in the order they were added. With
 * no managers added, every call does nothing. A manager added after init() never receives init.
 */
package ru.pelraro.payday.analytics

class CompositeAnalyticManager : AnalyticManager() {

    private val managers: MutableList<AnalyticManager> = mutableListOf()

    fun addManager(manager: AnalyticManager) {
        managers.add(manager)
    }

    override fun init() {
        managers.forEach { it.init() }
    }

    override fun trackEvent(name: String, eventParams: Map<String, String>?) {
        managers.forEach { it.trackEvent(name, eventParams) }
    }

    override fun setCustomUserId(id: String) {
        managers.forEach { it.setCustomUserId(id) }
    }


}
