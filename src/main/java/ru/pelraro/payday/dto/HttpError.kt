/*
 * Pairs an integer code and encoded path with an error text that may be null.
 */
package ru.pelraro.payday.dto

data class HttpError(
        val code: Int,
        val encodedPath: String,
        val error: String?)
