/*
 * Pairs a file's URL with its name; it is Serializable so it can travel in a Bundle.
 */
package ru.pelraro.payday.ui.chat.dto

import java.io.Serializable

data class AttachmentInfo(
    val url: String,
    val fileName: String
) : Serializable
