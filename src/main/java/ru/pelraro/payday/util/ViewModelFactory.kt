/*
 * Supplies ViewModels by looking up the requested class in an injected map, returning the instance
 * already stored there rather than constructing one.
 */
package ru.pelraro.payday.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

class ViewModelFactory @Inject constructor(
    val viewModelMap: Map<Class<out ViewModel>, ViewModel>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return viewModelMap[modelClass] as T
    }
}
