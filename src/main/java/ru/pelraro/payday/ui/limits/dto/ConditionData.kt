/*
 * Holds a condition's title and subtitle, with an optional footer (empty by default) and an
 * optional icon (null by default).
 */
package ru.pelraro.payday.ui.limits.dto

data class ConditionData(
    val title: String,
    val subTitle: String,
    val footer: String = "",
    val icon: Int? = null,
)
