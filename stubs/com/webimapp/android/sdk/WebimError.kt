// Stand-in for the Webim chat SDK (com.webimapp.android.sdk, not served): an error with its type.
package com.webimapp.android.sdk

class WebimError<T : Enum<T>>(val errorType: T, val errorString: String) {
    override fun toString(): String = "WebimError($errorType, $errorString)"
}
