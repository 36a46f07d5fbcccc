/*
 * Exposes an error as integer title and description values; descriptionData is null unless
 * overridden.
 */
package ru.pelraro.payday.dto

interface ErrorLimiter {
    val title: Int
    val description : Int
    val descriptionData: String? get() = null
}
