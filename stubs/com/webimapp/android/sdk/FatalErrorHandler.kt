// Stand-in for the Webim chat SDK (com.webimapp.android.sdk, not served): receives the errors that
// end a session.
package com.webimapp.android.sdk

interface FatalErrorHandler {
    fun onError(error: WebimError<FatalErrorType>)

    enum class FatalErrorType { ACCOUNT_BLOCKED, VISITOR_BANNED, WRONG_PROVIDED_VISITOR_HASH, UNKNOWN }
}
