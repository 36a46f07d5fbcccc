package ru.pelraro.payday.util

import androidx.annotation.ArrayRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Resource lookups for classes that hold no Context (view models, resolvers).
 */
interface IResourceResolver {

    fun getString(@StringRes resId: Int): String

    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String

    fun getStringArray(@ArrayRes resId: Int): Array<String>

    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?): String
}
