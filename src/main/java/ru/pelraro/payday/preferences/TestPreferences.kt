/*
 * Keeps IPreferences values in a plain HashMap, for use without Android storage. Nothing persists,
 * and the values last only as long as the instance.
 */
package ru.pelraro.payday.preferences

import java.util.HashMap

class TestPreferences : IPreferences {

    private val map = HashMap<String, Any>()

    override fun getString(key: String, defValue: String?): String? {
        // A missing key yields null from the nullable cast, so the default is returned. A key
        // holding another type, such as an Int, throws ClassCastException here.
        return map[key] as String? ?: defValue
    }

    override fun putString(key: String, value: String) {
        map[key] = value
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return map[key] as Boolean? ?: defValue
    }

    override fun putBoolean(key: String, value: Boolean) {
        map[key] = value
    }

    override fun getInt(key: String, defValue: Int): Int {
        return map[key] as Int? ?: defValue
    }

    override fun putInt(key: String, value: Int) {
        map[key] = value
    }

    override fun getLong(key: String, defValue: Long): Long {
        return map[key] as Long? ?: defValue
    }

    override fun putLong(key: String, value: Long) {
        map[key] = value
    }

    override fun remove(key: String) {
        map.remove(key)
    }

    override fun clear() {
        // Removes every entry, the push token included.
        map.clear()
    }
}
