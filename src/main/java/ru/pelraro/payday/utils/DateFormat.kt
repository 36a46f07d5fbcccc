/*
 * Holds one date pattern: day, abbreviated month, year, then a fixed suffix.
 */
package ru.pelraro.payday.utils

object DateFormat {
    const val FORMAT = "dd MMM yyyy" + " г."
}
