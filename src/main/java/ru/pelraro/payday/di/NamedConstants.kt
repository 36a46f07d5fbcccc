/*
 * Qualifier names for @Named, used to tell apart bindings of the same type, such as the several
 * String values.
 */
package ru.pelraro.payday.di

object NamedConstants {
    const val BASE_URL = "BASE_URL"
    const val QA_BUILD = "QA_BUILD"
    const val API_HOST = "API_HOST"
    const val CHAT_ACCOUNT_NAME = "CHAT_ACCOUNT_NAME"
    const val CHAT_HOST = "CHAT_HOST"
    const val APP_VERSION_NAME = "APP_VERSION_NAME"
}
