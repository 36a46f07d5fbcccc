/*
 * Holds a single bik string with data-class equality and copying.
 */
package ru.pelraro.payday.dto

data class BikDto(
        val bik: String
)
