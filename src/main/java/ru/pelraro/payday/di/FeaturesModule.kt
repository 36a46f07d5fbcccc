/*
 * Provides each feature entry point to the app graph with no compile-time reference to its
 * implementation. The provider object is loaded by name at runtime and asked to build the feature
 * from the app component. Each binding is ApplicationScope, so the loading and building happen
 * once per app component, on first request.
 */
package ru.pelraro.payday.di

import dagger.Module
import dagger.Provides
import ru.pelraro.payday.feature.ErrorFeature
import ru.pelraro.payday.feature.HomeFeature
import ru.pelraro.payday.feature.LoginFeature
import ru.pelraro.payday.feature.OnboardingFeature
import ru.pelraro.payday.feature.PinCodeFeature

// Feature implementations are looked up by class name and provided via their Kotlin object providers
@Module
object FeaturesModule {

    /**
     * The names use the JVM binary form, with $ before a nested class, which Class.forName
     * requires. Renaming or moving a feature class without updating these strings fails only at
     * runtime.
     */
    private const val PIN_CODE_FEATURE_PROVIDER_CLASS = "ru.pelraro.payday.feature.PinCodeFeatureImpl\$Provider"
    private const val ERROR_FEATURE_PROVIDER_CLASS = "ru.pelraro.payday.feature.ErrorFeatureImpl\$Provider"
    private const val ONBOARDING_FEATURE_PROVIDER_CLASS = "ru.pelraro.payday.feature.OnboardingFeatureImpl\$Provider"
    private const val LOGIN_FEATURE_PROVIDER_CLASS = "ru.pelraro.payday.feature.LoginFeatureImpl\$Provider"
    private const val HOME_FEATURE_PROVIDER_CLASS = "ru.pelraro.payday.feature.HomeFeatureImpl\$Provider"

    @Provides
    @ApplicationScope
    fun provideHomeFeature(appComponent: AppComponent): HomeFeature {
        // Throws ClassNotFoundException when no class with this name is on the classpath.
        val clazz = Class.forName(HOME_FEATURE_PROVIDER_CLASS)
        // objectInstance is null unless the class is a Kotlin object declaration, and then the
        // cast throws. The cast also fails if the object does not implement HomeFeature.Provider.
        val featureProvider = clazz.kotlin.objectInstance as HomeFeature.Provider
        // The app component is passed in so the feature can pull its own dependencies from it. The
        // four methods below repeat this pattern.
        return featureProvider.get(appComponent)
    }

    @Provides
    @ApplicationScope
    fun provideLoginFeature(appComponent: AppComponent): LoginFeature {
        val clazz = Class.forName(LOGIN_FEATURE_PROVIDER_CLASS)
        val featureProvider = clazz.kotlin.objectInstance as LoginFeature.Provider
        return featureProvider.get(appComponent)
    }

    @Provides
    @ApplicationScope
    fun providePinCodeFeature(appComponent: AppComponent): PinCodeFeature {
        val clazz = Class.forName(PIN_CODE_FEATURE_PROVIDER_CLASS)
        val featureProvider = clazz.kotlin.objectInstance as PinCodeFeature.Provider
        return featureProvider.get(appComponent)
    }

    @Provides
    @ApplicationScope
    fun provideErrorFeature(appComponent: AppComponent): ErrorFeature {
        val clazz = Class.forName(ERROR_FEATURE_PROVIDER_CLASS)
        val featureProvider = clazz.kotlin.objectInstance as ErrorFeature.Provider
        return featureProvider.get(appComponent)
    }

    @Provides
    @ApplicationScope
    fun provideOnboardingFeature(appComponent: AppComponent): OnboardingFeature {
        val clazz = Class.forName(ONBOARDING_FEATURE_PROVIDER_CLASS)
        val featureProvider = clazz.kotlin.objectInstance as OnboardingFeature.Provider
        return featureProvider.get(appComponent)
    }
}
