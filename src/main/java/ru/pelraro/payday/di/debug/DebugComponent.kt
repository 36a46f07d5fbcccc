/*
 * Builds the debug screen's dependency graph from AppComponent's bindings and the debug view model
 * module, then fills DebugFragment's injected members.
 */
package ru.pelraro.payday.di.debug

import android.app.Activity

import dagger.BindsInstance
import dagger.Component

import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.di.FeatureScope
import ru.pelraro.payday.ui.debug.DebugFragment

@Component(
    modules = [DebugViewModelModule::class],
    dependencies = [AppComponent::class]
)
@FeatureScope
interface DebugComponent {
    @Component.Factory
    interface Factory {
        /**
         * The activity given here becomes an injectable Activity within this graph only.
         */
        fun create(
            appComponent: AppComponent,
            @BindsInstance activity: Activity
        ): DebugComponent
    }

    fun inject(fragment: DebugFragment)
}
