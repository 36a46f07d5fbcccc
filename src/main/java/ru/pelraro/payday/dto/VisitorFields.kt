/*
 * Plain visitor record in which phone and info may be null.
 */
package ru.pelraro.payday.dto

data class VisitorFields(
    val id: Int,
    val displayName: String,
    val phone: String?,
    val info: String?
)
