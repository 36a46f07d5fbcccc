/*
 * An immutable snapshot that DebugFragment renders into its balance animation switch.
 */
package ru.pelraro.payday.ui.debug

data class DebugState(
    val animateBalance: Boolean
)
