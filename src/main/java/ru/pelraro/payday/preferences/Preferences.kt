/*
 * Wraps Android SharedPreferences behind IPreferences. Reads return the stored value or the
 * caller's default. Each write opens its own editor and commits it synchronously, so a value is on
 * disk when the call returns. clear() wipes the whole store but carries the "PUSH_TOKEN" entry
 * across the wipe.
 */
package ru.pelraro.payday.preferences

import android.content.SharedPreferences

import javax.inject.Inject

class Preferences @Inject constructor(
        private val sharedPreferences: SharedPreferences
) : IPreferences {

    override fun getString(key: String, defValue: String?): String? = sharedPreferences.getString(key, defValue)

    override fun putString(key: String, value: String) {
        sharedPreferences.edit().run {
            putString(key, value)
            // commit() blocks until the write finishes, unlike apply(). Because each put uses a
            // fresh editor, every call costs one disk write.
            commit()
        }
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defValue)

    override fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().run {
            putBoolean(key, value)
            commit()
        }
    }

    override fun getInt(key: String, defValue: Int): Int = sharedPreferences.getInt(key, defValue)

    override fun putInt(key: String, value: Int) {
        sharedPreferences.edit().run {
            putInt(key, value)
            commit()
        }
    }

    override fun getLong(key: String, defValue: Long): Long = sharedPreferences.getLong(key, defValue)

    override fun putLong(key: String, value: Long) {
        sharedPreferences.edit().run {
            putLong(key, value)
            commit()
        }
    }

    override fun remove(key: String) {
        sharedPreferences.edit().apply {
            remove(key)
            commit()
        }
    }

    // Clears everything except the push token, which is restored afterwards
    override fun clear() {
        val key = "PUSH_TOKEN"
        // The token has to be read before the wipe, since clear() below erases it along with
        // everything else.
        val token = getString(key)
        sharedPreferences.edit().apply {
            clear()
            commit()
        }
        // If no token was stored, nothing is written back and the store stays completely empty.
        if (token != null) {
            putString(key, token)
        }
    }
}
