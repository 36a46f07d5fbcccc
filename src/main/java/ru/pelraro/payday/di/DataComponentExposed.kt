/*
 * Lists the data-graph objects that a dependent component may inject. A component dependency sees
 * only bindings exposed as getters like these, so a type the data graph provides but this
 * interface omits cannot be injected downstream.
 */
package ru.pelraro.payday.di

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import com.google.gson.Gson
import javax.inject.Named
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.cache.WorkerInformationHolder
import ru.pelraro.payday.firebase.PushMessagesService
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.ChatMessages
import ru.pelraro.payday.testutils.HttpErrorsNotifications
import ru.pelraro.payday.testutils.LoanNotifications
import ru.pelraro.payday.utils.ProfileNotifications

interface DataComponentExposed {
    fun application(): Application

    fun context(): Context

    fun workerInformationHolder(): WorkerInformationHolder

    fun preferences(): IPreferences

    fun profileNotifications(): ProfileNotifications

    fun workerRepository(): WorkerRepository

    fun analyticManager(): AnalyticManager

    fun httpErrorsNotifications(): HttpErrorsNotifications

    fun gson(): Gson

    fun chatMessages(): ChatMessages

    /**
     * The named getters must carry the same qualifier as their bindings. All four return String,
     * so without the qualifier they would clash.
     */
    @Named(NamedConstants.API_HOST)
    fun apiHost(): String

    @Named(NamedConstants.APP_VERSION_NAME)
    fun appVersion(): String

    @Named(NamedConstants.CHAT_ACCOUNT_NAME)
    fun chatAccountName(): String

    @Named(NamedConstants.CHAT_HOST)
    fun chatHost(): String

    fun pushMessagesService(): PushMessagesService

    fun loanNotifications(): LoanNotifications

    /**
     * Each getter keeps its binding's scope, so singletons such as the download manager return the
     * same instance on every call.
     */
    fun downloadManager(): DownloadManager

    fun registrationRepository(): RegistrationRepository
}
