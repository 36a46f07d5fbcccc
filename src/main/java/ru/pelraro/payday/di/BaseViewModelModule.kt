/*
 * Supplies a ViewModelProvider.Factory built from the multibound map of view-model classes to
 * instances, to which subclasses add entries.
 */
package ru.pelraro.payday.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import ru.pelraro.payday.util.ViewModelFactory

@Module
open class BaseViewModelModule {
    @Provides
    fun getViewModelFactory(map: Map<Class<out ViewModel>, @JvmSuppressWildcards ViewModel>):
            ViewModelProvider.Factory = ViewModelFactory(map)
}
