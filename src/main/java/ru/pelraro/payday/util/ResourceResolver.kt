/*
 * Implements IResourceResolver by delegating each lookup to the Resources of the injected Context,
 * giving plain, formatted, array and plural strings. The vararg overloads spread their arguments
 * into the Android formatting calls.
 */
package ru.pelraro.payday.util

import android.content.Context

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

import javax.inject.Inject

class ResourceResolver @Inject constructor(private val context: Context) : IResourceResolver {

    override fun getString(@StringRes resId: Int): String = context.resources.getString(resId)

    override fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
        context.resources.getString(resId, *formatArgs)

    override fun getStringArray(@ArrayRes resId: Int): Array<String> = context.resources.getStringArray(resId)

    /**
     * The quantity picks the plural form and formatArgs fill its placeholders.
     */
    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String =
        context.resources.getQuantityString(id, quantity, *formatArgs)
}
