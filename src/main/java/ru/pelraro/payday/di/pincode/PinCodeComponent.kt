/*
 * Builds the Dagger graph for the PIN creation and validation fragments under FeatureScope. It
 * combines AppComponent's bindings with this package's ViewModelModule.
 */
package ru.pelraro.payday.di.pincode

import dagger.Component
import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.di.FeatureScope
import ru.pelraro.payday.ui.pin.create.PinCodeCreationFragment
import ru.pelraro.payday.ui.pin.validate.PinCodeValidationFragment

@FeatureScope
@Component(
    modules = [
        ViewModelModule::class
    ],
    dependencies = [AppComponent::class]
)
/**
 * Create through Factory with an AppComponent before calling either inject.
 */
interface PinCodeComponent {
    fun inject(f: PinCodeCreationFragment)
    fun inject(f: PinCodeValidationFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent): PinCodeComponent
    }
}
