/*
 * Registers how to build DebugViewModel under its class key, so the view model map can construct
 * it when asked.
 */
package ru.pelraro.payday.di.debug

import androidx.lifecycle.ViewModel

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

import javax.inject.Named

import ru.pelraro.payday.di.BaseViewModelModule
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.ui.debug.DebugPreferences
import ru.pelraro.payday.ui.debug.DebugViewModel
import ru.pelraro.payday.util.ViewModelKey

@Module
class DebugViewModelModule : BaseViewModelModule() {
    @Provides
    @IntoMap
    @ViewModelKey(DebugViewModel::class)
    fun provideDebugViewModel(
        debugPreferences: DebugPreferences,
        preferences: IPreferences,
        @Named("API_HOST") host: String
    )
            : ViewModel =
        DebugViewModel(debugPreferences, preferences, host)
}
