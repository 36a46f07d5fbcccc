/*
 * Builds a short Firebase Dynamic Link around an invite URL that carries a code, and hands the
 * result back through callbacks. The link domain switches between two hosts by the QA build flag.
 * Android and iOS parameters are attached to the link. The Firebase task finishes asynchronously,
 * so inviteLink returns before either callback runs.
 */
package ru.pelraro.payday.utils

import android.net.Uri

import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

import ru.pelraro.payday.BuildConfig

import timber.log.Timber

object DynamicLinksCreator {
    private const val DEFAULT_LINK = "https://apptest.links.example/i"

    private const val IBI = "ru.pelraro.fintech.payday"

    private const val ISI = "APP_STORE_ID"

    /**
     * Read once, when the object is first used, so the QA flag picks the host for the whole
     * process.
     */
    private val HOSTNAME = if (BuildConfig.QA_VERSION) "apptest" else "app"

    private fun getHost() = "https://$HOSTNAME.links.example/"

    private fun getInviteLink(code: String) = "https://app.example/?invitedBy=$code"

    /**
     * Exactly one of listener or errorListener is invoked, later, from the Firebase task's
     * listeners.
     */
    fun inviteLink(code: String, listener: (String) -> Unit, errorListener: (Exception) -> Unit) {
        Timber.d("inviteLink code: $code")
        FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setDomainUriPrefix(getHost())
            .setLink(Uri.parse(getInviteLink(code)))
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder("ru.pelraro.payday").build())
            .setIosParameters(DynamicLink.IosParameters.Builder(IBI).setAppStoreId(ISI).build())
            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
            .addOnSuccessListener {
                Timber.d("inviteLink: ${it.shortLink}")
                // shortLink is a Uri, so it is turned into a String before being passed on.
                listener.invoke(it.shortLink.toString())
            }
            .addOnFailureListener {
                Timber.e(it, "inviteLink error")
                errorListener.invoke(it)
            }
    }
}
