/*
 * Defines the application-scoped graph on top of the data component, adding UI, feature and
 * view-model modules, and injects the application, the settings receiver, the messaging service
 * and the splash screen.
 */
package ru.pelraro.payday.di

import dagger.Component
import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.broadcast.AppSettingsReceiver
import ru.pelraro.payday.firebase.CustomFirebaseMessagingService
import ru.pelraro.payday.ui.splash.SplashActivity

@ApplicationScope
@Component(
    dependencies = [DataComponent::class],
    modules = [
        UiModule::class, FeaturesModule::class, AppViewModelModule::class
    ]
)
interface AppComponent : AppComponentExposed, DataComponentExposed {

    @Component.Factory
    interface Factory {
        /**
         * The data component must be built first and passed in, because this graph takes its
         * shared bindings from it.
         */
        fun create(dataComponent: DataComponent): AppComponent
    }

    fun inject(app: PayDayApplication)
    fun inject(appSettingsReceiver: AppSettingsReceiver)
    fun inject(service: CustomFirebaseMessagingService)
    fun inject(activity: SplashActivity)
}
