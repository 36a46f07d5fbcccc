/*
 * Builds a ViewModelProvider.Factory that hands back one ready-made view model instead of
 * constructing a new one. Tests can use it to give screens a prepared or mocked instance.
 */
package ru.pelraro.payday.testutils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ViewModelUtil {
    fun <T : ViewModel> createFor(model: T): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel?> create(modelClass: Class<VM>): VM = when {
                // Any requested class that the instance's runtime class is assignable to, such as
                // a superclass, gets this same instance. Unrelated classes throw.
                modelClass.isAssignableFrom(model::class.java) -> model as VM
                else -> throw IllegalArgumentException("unexpected model class ${model::class.java}")
            }
        }
    }
}
