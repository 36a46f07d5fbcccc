// Stand-in for the Webim chat SDK (com.webimapp.android.sdk, not served): builds a visitor's chat
// session. The stand-in keeps each chat in memory per account name and visitor id (the "id" of the
// visitor fields; "anonymous" without fields), see impl/StubChats.kt; WebimStubOperator plays the
// operator's side.
package com.webimapp.android.sdk

import android.content.Context
import com.google.gson.JsonObject
import com.webimapp.android.sdk.impl.StubSession

object Webim {

    @JvmStatic
    fun newSessionBuilder(): SessionBuilder = SessionBuilder()

    enum class PushSystem { FCM, GCM, NONE }

    class SessionBuilder {
        private var context: Context? = null
        private var errorHandler: FatalErrorHandler? = null
        private var accountName: String? = null
        private var location: String? = null
        private var pushToken: String? = null
        private var pushSystem = PushSystem.NONE
        private var logger: WebimLogger? = null
        private var logLevel = WebimLogVerbosityLevel.ERROR
        private var visitorFields: JsonObject? = null

        fun setContext(context: Context) = apply { this.context = context }
        fun setErrorHandler(errorHandler: FatalErrorHandler) = apply { this.errorHandler = errorHandler }
        fun setAccountName(accountName: String) = apply { this.accountName = accountName }
        fun setLocation(location: String) = apply { this.location = location }
        fun setPushToken(pushToken: String) = apply { this.pushToken = pushToken }
        fun setPushSystem(pushSystem: PushSystem) = apply { this.pushSystem = pushSystem }
        fun setLogger(logger: WebimLogger, verbosityLevel: WebimLogVerbosityLevel) = apply {
            this.logger = logger
            this.logLevel = verbosityLevel
        }
        fun setVisitorFieldsJson(visitorFields: JsonObject) = apply { this.visitorFields = visitorFields }

        fun build(): WebimSession {
            val account = requireNotNull(accountName) { "account name must be set" }
            requireNotNull(context) { "context must be set" }
            val fields = visitorFields?.getAsJsonObject("fields")
            val visitorId = fields?.get("id")?.asString ?: "anonymous"
            val visitorName = fields?.get("display_name")?.asString ?: "Посетитель"
            // Location, push system and push token are only written to this log, and the context
            // is only checked to be set. In the real SDK, the location and the push token go to
            // the server with the session.
            logger?.takeIf { logLevel <= WebimLogVerbosityLevel.DEBUG }?.log(
                "session for $account/$visitorId, location=$location, push=$pushSystem token=${pushToken ?: "-"}"
            )
            return StubSession(account, visitorId, visitorName, pushToken, errorHandler, logger)
        }

        enum class WebimLogVerbosityLevel { VERBOSE, DEBUG, INFO, WARNING, ERROR }
    }

    fun interface WebimLogger {
        fun log(log: String)
    }
}
