/*
 * Creates one WorkerInformationHolder and binds IPreferences to Preferences, both as singletons.
 * Every IPreferences consumer in the component, including the API host provider, therefore shares
 * one Preferences instance.
 */
package ru.pelraro.payday.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.pelraro.payday.cache.WorkerInformationHolder
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.preferences.Preferences

@Module(includes = [UtilsModule.BindsModule::class])
class UtilsModule {

    @Provides
    @Singleton
    fun provideWorkerInformationHolder(): WorkerInformationHolder {
        return WorkerInformationHolder()
    }

    @Module
    interface BindsModule {
        @Binds
        @Singleton
        fun bindPreferences(preferences: Preferences): IPreferences
    }
}
