/*
 * Provides platform services for the data graph: a preferences store, the system download manager
 * and the app's version name as a named string. The preferences store and the download manager are
 * singletons obtained from the injected Context. The version is read once from package info and
 * checked against semver before it is handed out.
 */
package ru.pelraro.payday.di

import android.app.DownloadManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.vdurmont.semver4j.Semver
import com.vdurmont.semver4j.SemverException
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
object AndroidModule {

    @Provides
    @Singleton
    fun provideSharedPreferences(ctx: Context): SharedPreferences = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        EncryptedSharedPreferences.create(
            "shared_prefs",
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            ctx,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } else {
        ctx.getSharedPreferences("default", Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    fun provideDownloadManager(ctx: Context): DownloadManager {
        return ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    @Provides
    @Named(NamedConstants.APP_VERSION_NAME)
    @Singleton
    fun provideAppVersion(ctx: Context): String {
        return try {
            // Strips the -DEBUG suffix, so 1.4.0-DEBUG becomes 1.4.0. The Semver instance is built
            // only to validate the result: it throws SemverException when the string is not valid
            // semver, and the catch below then returns the fallback.
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName!!
                .replace("-DEBUG", "").also { Semver(it) }
        } catch (e: SemverException) {
            // Fallback when the version name is not valid semver
            "10.0.0"
        }
    }
}
