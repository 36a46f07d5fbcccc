/*
 * Provides an ErrorMessageResolver built from the application context and the shared Gson. Its
 * nested module binds IResourceResolver to ResourceResolver, and both bindings live in
 * ApplicationScope.
 */
package ru.pelraro.payday.di

import android.content.Context
import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import ru.pelraro.payday.util.ErrorMessageResolver
import ru.pelraro.payday.util.IResourceResolver
import ru.pelraro.payday.util.ResourceResolver

@Module(includes = [UiModule.BindsModule::class])
object UiModule {

    @Provides
    @ApplicationScope
    fun provideErrorMessageResolver(context: Context, gson: Gson): ErrorMessageResolver {
        return ErrorMessageResolver(context, gson)
    }

    @Module
    interface BindsModule {
        @Binds
        @ApplicationScope
        fun bindPreferences(resourceResolver: ResourceResolver): IResourceResolver
    }
}
