/*
 * Describes a named document with its URL and creation date.
 */
package ru.pelraro.payday.dto

import java.util.Date

data class DocumentDto(
    val name: String,
    val url: String,
    val createdAt: Date
)
