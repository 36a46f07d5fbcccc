/*
 * Exposes the payments screen's global actions to the error and debug screens by delegating
 * directly to PeriodDirections.
 */
package ru.pelraro.payday.ui.periods

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.PeriodDirections

class PaymentsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalErrorFragment(error: String): NavDirections =
            PeriodDirections.actionGlobalErrorFragment(error)

        fun actionGlobalDebugFragment(): NavDirections = PeriodDirections.actionGlobalDebugFragment()
    }
}
