/*
 * Exposes the screen's two global navigation actions by forwarding each call unchanged to
 * PeriodDirections.
 */
package ru.pelraro.payday.ui.periods

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.PeriodDirections

@Suppress("unused")
class PeriodShiftsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalErrorFragment(error: String): NavDirections = PeriodDirections.actionGlobalErrorFragment(error)

        fun actionGlobalDebugFragment(): NavDirections = PeriodDirections.actionGlobalDebugFragment()
    }
}
