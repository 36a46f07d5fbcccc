// Stand-in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.DynamicLink (the
// firebase-dynamic-links library is not served by any registry here). Written from the app's
// callers: the builder takes the domain prefix, the deep link and the Android/iOS parameters and
// builds the link in Firebase's documented long form
// (<prefix>?link=<deep link>&apn=<package>&ibi=<bundle id>&isi=<store id>), which opens the same way
// as a short one. Shortening needs the Firebase service, which can't be had here, so the "short"
// link handed back is that long link.
package com.google.firebase.dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DynamicLink private constructor(val uri: Uri) {

    class AndroidParameters private constructor(val packageName: String) {
        class Builder(private val packageName: String) {
            fun build() = AndroidParameters(packageName)
        }
    }

    class IosParameters private constructor(val bundleId: String, val appStoreId: String?) {
        class Builder(private val bundleId: String) {
            private var appStoreId: String? = null

            fun setAppStoreId(appStoreId: String): Builder {
                this.appStoreId = appStoreId
                return this
            }

            fun build() = IosParameters(bundleId, appStoreId)
        }
    }

    class Builder internal constructor() {
        private var domainUriPrefix: String? = null
        private var link: Uri? = null
        private var androidParameters: AndroidParameters? = null
        private var iosParameters: IosParameters? = null

        fun setDomainUriPrefix(domainUriPrefix: String): Builder {
            this.domainUriPrefix = domainUriPrefix
            return this
        }

        fun setLink(link: Uri): Builder {
            this.link = link
            return this
        }

        fun setAndroidParameters(androidParameters: AndroidParameters): Builder {
            this.androidParameters = androidParameters
            return this
        }

        fun setIosParameters(iosParameters: IosParameters): Builder {
            this.iosParameters = iosParameters
            return this
        }

        fun buildDynamicLink(): DynamicLink {
            val prefix = checkNotNull(domainUriPrefix) { "Domain URI prefix is not set" }
            val deepLink = checkNotNull(link) { "Link is not set" }
            val builder = Uri.parse(prefix).buildUpon()
                .appendQueryParameter("link", deepLink.toString())
            androidParameters?.let { builder.appendQueryParameter("apn", it.packageName) }
            iosParameters?.let { ios ->
                builder.appendQueryParameter("ibi", ios.bundleId)
                ios.appStoreId?.let { builder.appendQueryParameter("isi", it) }
            }
            return DynamicLink(builder.build())
        }

        /** A builder without a prefix or a link gives a failed task, as the service refuses it. */
        fun buildShortDynamicLink(@Suppress("UNUSED_PARAMETER") suffix: Int): Task<ShortDynamicLink> {
            return try {
                Tasks.forResult(ShortDynamicLink(buildDynamicLink().uri))
            } catch (e: IllegalStateException) {
                Tasks.forException(e)
            }
        }
    }
}
