package ru.pelraro.payday.feature

import ru.pelraro.payday.di.AppComponent

/**
 * Prepares things necessary for Feature "Error".
 */
interface ErrorFeature {

    /**
     * Stub. nothing here.
     */

    interface Provider {
        /**
         * Returns working instance of Feature.
         */
        fun get(appComponent: AppComponent): ErrorFeature
    }
}
