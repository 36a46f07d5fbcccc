/*
 * Builds the chat graph from AppComponent and the chat view model module, binds the given
 * activity, and injects the chat activity and both chat fragments.
 */
package ru.pelraro.payday.di.home

import android.app.Activity

import dagger.BindsInstance
import dagger.Component

import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.di.FeatureScope
import ru.pelraro.payday.ui.chat.ChatActivity
import ru.pelraro.payday.ui.chat.ChatFragment
import ru.pelraro.payday.ui.chat.ImagePreviewFragment

@Component(dependencies = [AppComponent::class], modules = [ChatViewModelModule::class])
@FeatureScope
interface ChatComponent {
    @Component.Factory
    interface Factory {
        fun create(
            appComponent: AppComponent,
            @BindsInstance activity: Activity
        ): ChatComponent
    }

    fun inject(activity: ChatActivity)
    /**
     * HomeComponent also injects these two fragments with a different module, so what they receive
     * depends on which component the caller uses.
     */
    fun inject(fragment: ChatFragment)
    fun inject(fragment: ImagePreviewFragment)
}
