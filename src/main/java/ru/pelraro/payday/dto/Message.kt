/*
 * Chat message as read by Gson; kind falls back to OTHER when absent.
 */
package ru.pelraro.payday.dto

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Message(
        val avatar: String,
        val clientSideId: String?,
        @SerializedName("kind") val kindUnsafe: Kind?,
        val name: String,
        val text: String
) {
    val kind: Kind get() = kindUnsafe ?: Kind.OTHER
    /**
     * Stays null until constructFileInfo parses text; it is declared in the body, so data-class
     * equals and toString ignore it.
     */
    var fileInfo: FileInfo? = null

    fun constructFileInfo(gson: Gson) {
        fileInfo = gson.fromJson(text, FileInfo::class.java)
    }
}
