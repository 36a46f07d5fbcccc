/*
 * Puts ChatViewModel into the view model map under its class key. It takes eight dependencies from
 * the graph and passes them straight to the constructor.
 */
package ru.pelraro.payday.di.home

import android.app.Application
import android.app.DownloadManager

import androidx.lifecycle.ViewModel

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

import javax.inject.Named

import ru.pelraro.payday.di.BaseViewModelModule
import ru.pelraro.payday.notification.NotificationManager
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.ChatMessages
import ru.pelraro.payday.ui.chat.ChatViewModel
import ru.pelraro.payday.util.ViewModelKey
import ru.pelraro.payday.utils.ProfileNotifications

@Module
class ChatViewModelModule : BaseViewModelModule() {
    /**
     * The method is unscoped, so each request for this binding builds a new ChatViewModel with
     * fresh lookups of its arguments.
     */
    @Provides
    @IntoMap
    @ViewModelKey(ChatViewModel::class)
    fun provideChatViewModel(
        app: Application,
        workerRepository: WorkerRepository,
        @Named("CHAT_ACCOUNT_NAME") chatAccountName: String,
        downloadManager: DownloadManager,
        chatMessages: ChatMessages,
        commonPreferences: CommonPreferences,
        notificationManager: NotificationManager,
        profileNotifications: ProfileNotifications
    ): ViewModel {
        // Arguments are passed by position, so their order must follow ChatViewModel's
        // constructor.
        return ChatViewModel(
            app,
            workerRepository,
            chatAccountName,
            downloadManager,
            chatMessages,
            commonPreferences,
            notificationManager,
            profileNotifications
        )
    }


}
