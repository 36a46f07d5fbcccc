/*
 * Holds a title, a subtitle and an optional image resource id that defaults to null.
 */
package ru.pelraro.payday.ui.periods.dto

data class TitleHolder(
        val title: String,
        val subtitle: String,
        val titleImageResId: Int? = null)
