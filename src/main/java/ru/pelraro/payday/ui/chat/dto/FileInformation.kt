/*
 * Describes a file by display name and type, with an optional size that defaults to null.
 */
package ru.pelraro.payday.ui.chat.dto

data class FileInformation(
    val displayName: String,
    val type: String,
    val size: Int? = null,
)
