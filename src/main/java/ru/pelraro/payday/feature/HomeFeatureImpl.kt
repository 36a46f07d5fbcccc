/*
 * Starts the home and chat screens. The provider ignores appComponent and returns a new instance
 * on every call.
 */
package ru.pelraro.payday.feature

import android.content.Context
import android.content.Intent
import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.ui.chat.ChatActivity
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.util.NavigationConstants

class HomeFeatureImpl : HomeFeature {


    companion object Provider : HomeFeature.Provider {
        override fun get(appComponent: AppComponent): HomeFeature {
            return HomeFeatureImpl()
        }
    }

    /**
     * With no destination, the "SELECTED_FRAGMENT" extra is stored as null, so the home screen
     * must treat a missing value as the default.
     */
    override fun launchHomeActivity(ctx: Context, selectedFragment: NavigationConstants.Destination?) {
        val intent = Intent(ctx,  HomeActivity::class.java)
        intent.putExtra("SELECTED_FRAGMENT", selectedFragment)
        ctx.startActivity(intent)
    }

    override fun launchChatActivity(ctx: Context) {
        ctx.startActivity(Intent(ctx, ChatActivity::class.java))
    }

}
