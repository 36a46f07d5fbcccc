/*
 * Wraps a single info string; as a data class, it compares by value.
 */
package ru.pelraro.payday.ui.periods.dto

data class CountInfoHolder(val info: String)
