/*
 * Lists the application-level objects that components depending on the app component may obtain:
 * five feature entry points plus resource, notification and error-message helpers.
 */
package ru.pelraro.payday.di

import ru.pelraro.payday.feature.ErrorFeature
import ru.pelraro.payday.feature.HomeFeature
import ru.pelraro.payday.feature.LoginFeature
import ru.pelraro.payday.feature.OnboardingFeature
import ru.pelraro.payday.feature.PinCodeFeature
import ru.pelraro.payday.notification.NotificationManager
import ru.pelraro.payday.util.ErrorMessageResolver
import ru.pelraro.payday.util.IResourceResolver

interface AppComponentExposed {
    /**
     * A dependent component such as the login graph can inject only what is exposed by getters
     * like these.
     */
    fun pinCodeFeature(): PinCodeFeature
    fun errorFeature(): ErrorFeature
    fun onboardingFeature(): OnboardingFeature
    fun resourceResolver(): IResourceResolver
    fun loginFeature(): LoginFeature
    fun homeFeature(): HomeFeature
    fun notificationManager(): NotificationManager
    fun errorMessageResolver(): ErrorMessageResolver
}
