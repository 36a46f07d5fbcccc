/*
 * Declares the singleton data graph, assembled from network, platform, utility, SSL, repository,
 * analytics and chat modules.
 */
package ru.pelraro.payday.di

import android.app.Application
import android.content.Context
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton

@Component(
    modules = [
        RestApiModule::class, AndroidModule::class, UtilsModule::class,
        SslModule::class, RepositoryModule::class, AnalyticsModule::class, ChatModule::class
    ]
)
@Singleton
interface DataComponent : DataComponentExposed {
    @Component.Factory
    interface Factory {
        /**
         * The Application, a Context and the QA-build flag are bound into the graph at creation,
         * so modules can inject them without providing them.
         */
        fun create(
            @BindsInstance
            app: Application,
            @BindsInstance
            ctx: Context,
            @BindsInstance
            @Named(NamedConstants.QA_BUILD)
            qaBuild: Boolean
        ): DataComponent
    }
}
