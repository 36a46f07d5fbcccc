/*
 * Chooses the chat account name and chat host from the injected API host. Only an exact match with
 * the production host string selects the production values, and every other host gets the test
 * ones.
 */
package ru.pelraro.payday.di

import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
object ChatModule {
    private const val CHAT_ACCOUNT_NAME = "chat-account-placeholder"
    private const val CHAT_TEST_ACCOUNT_NAME = "chat-test-account-placeholder"
    private const val CHAT_HOST = "https://chat.example/"
    private const val CHAT_TEST_HOST = "https://chat-test.example/"

    @Provides
    @Named(NamedConstants.CHAT_ACCOUNT_NAME)
    fun provideChatAccountName(@Named(NamedConstants.API_HOST) host: String): String {
        // The match is plain string equality, with no case folding or trimming.
        return if (host == "app.api.example") CHAT_ACCOUNT_NAME else CHAT_TEST_ACCOUNT_NAME
    }

    @Provides
    @Named(NamedConstants.CHAT_HOST)
    fun provideChatHost(@Named(NamedConstants.API_HOST) host: String): String {
        return if (host == "app.api.example") CHAT_HOST else CHAT_TEST_HOST
    }
}
