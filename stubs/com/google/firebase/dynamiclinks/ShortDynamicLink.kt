// Stand-in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.ShortDynamicLink (the
// firebase-dynamic-links library is not served by any registry here). Written from the app's
// callers: the built link (see DynamicLink) and the suffix option.
package com.google.firebase.dynamiclinks

import android.net.Uri

class ShortDynamicLink internal constructor(val shortLink: Uri) {

    object Suffix {
        const val UNGUESSABLE = 1
        const val SHORT = 2
    }
}
