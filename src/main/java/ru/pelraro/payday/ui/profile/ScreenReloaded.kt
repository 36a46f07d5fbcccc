/*
 * Value holder carrying a screen height as an Int.
 */
package ru.pelraro.payday.ui.profile

data class ScreenReloaded(
    val screenHeight: Int
)
