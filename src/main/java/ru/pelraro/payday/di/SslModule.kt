/*
 * Always supplies null for the optional SSL provider, so provideOkHttpClient skips its custom
 * socket factory and hostname verifier branch.
 */
package ru.pelraro.payday.di

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.pelraro.payday.ssl.AlwaysTrustSslManagerProvider

@Module
object SslModule {

    @Provides
    @Singleton
    fun providesTrustManagerProvider(context: Context): AlwaysTrustSslManagerProvider? {
        return null
    }

}
