package ru.pelraro.payday.feature

import android.content.Context
import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.util.NavigationConstants

/**
 * Prepares things necessary for Feature "Home".
 */
interface HomeFeature {

    /**
     * selectedFragment is passed as the SELECTED_FRAGMENT extra, null included.
     */
    fun launchHomeActivity(ctx: Context, selectedFragment: NavigationConstants.Destination? = null)

    fun launchChatActivity(ctx: Context)

    interface Provider {
        /**
         * Returns working instance of Feature.
         */
        fun get(appComponent: AppComponent): HomeFeature
    }
}
