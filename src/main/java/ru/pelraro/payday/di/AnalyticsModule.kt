/*
 * Supplies the analytics manager as a singleton: a composite manager holding one tracker-backed
 * manager, built from the Application.
 */
package ru.pelraro.payday.di

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.analytics.CompositeAnalyticManager
import ru.pelraro.payday.analytics.MyTrackerAnalyticManager
import ru.pelraro.payday.analytics.R

@Module
object AnalyticsModule {
    @Provides
    @Singleton
    fun provideCompositeAnalyticManager(app: Application): AnalyticManager {
        return CompositeAnalyticManager().apply {
            // The tracker's SDK key is read from a string resource at provision time.
            addManager(MyTrackerAnalyticManager(app, app.getString(R.string.my_tracker_sdk_key)))
        }
    }
}
