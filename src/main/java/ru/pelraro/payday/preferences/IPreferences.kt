package ru.pelraro.payday.preferences

/**
 * Key-value storage behind the typed preference classes. An absent key reads as the default:
 * null, false, 0 or 0L unless the caller passes its own.
 */
interface IPreferences {

    fun getString(key: String, defValue: String? = null): String?

    fun putString(key: String, value: String)

    fun getBoolean(key: String, defValue: Boolean = false): Boolean

    fun putBoolean(key: String, value: Boolean)

    fun getInt(key: String, defValue: Int = 0): Int

    fun putInt(key: String, value: Int)

    fun getLong(key: String, defValue: Long = 0L): Long

    fun putLong(key: String, value: Long)

    fun remove(key: String)

    fun clear()
}
