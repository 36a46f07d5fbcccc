/*
 * Exposes the global error and debug navigation actions for PeriodRegularFragment by delegating to
 * PeriodDirections. Only the companion functions are usable.
 */
package ru.pelraro.payday.ui.periods

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.PeriodDirections

class PeriodRegularFragmentDirections private constructor() {
    companion object {
        fun actionGlobalErrorFragment(error: String): NavDirections =
                PeriodDirections.actionGlobalErrorFragment(error)

        fun actionGlobalDebugFragment(): NavDirections =
                PeriodDirections.actionGlobalDebugFragment()
    }
}
