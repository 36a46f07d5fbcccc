/*
 * Gives the Error feature an instance: the provider ignores appComponent and creates a new, empty
 * object on every call.
 */
package ru.pelraro.payday.feature

import ru.pelraro.payday.di.AppComponent

class ErrorFeatureImpl : ErrorFeature {

    companion object Provider : ErrorFeature.Provider {
        override fun get(appComponent: AppComponent): ErrorFeature {
            return ErrorFeatureImpl()
        }
    }
}
