/*
 * Holds just one header string, without the earned amount that Header carries.
 */
package ru.pelraro.payday.ui.periods.dto

data class HeaderSingle(val header: String)
