// Stand-in for the Webim chat SDK (com.webimapp.android.sdk, not served): the operator of a chat.
package com.webimapp.android.sdk

class Operator(val id: Id, val name: String, val avatarUrl: String?) {
    interface Id
}
