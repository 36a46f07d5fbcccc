/*
 * Creates the error screen's graph with no modules or bound instances, so every member
 * ErrorFragment injects must come from what AppComponent exposes.
 */
package ru.pelraro.payday.di.error

import dagger.Component

import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.di.FeatureScope
import ru.pelraro.payday.ui.error.ErrorFragment

@Component(
    dependencies = [AppComponent::class]
)
@FeatureScope
interface ErrorComponent {
    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent): ErrorComponent
    }

    fun inject(fragment: ErrorFragment)
}
