/*
 * Builds the navigation actions available from the archive screen. The payslip action puts the
 * month and year into a bundle under "month" and "year" for the destination bound to its action
 * id. The two global actions are passed straight through to ProfileDirections.
 */
package ru.pelraro.payday.ui.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.pelraro.payday.home.ProfileDirections
import ru.pelraro.payday.home.R

/**
 * The private constructor leaves the companion's factory functions as the only way to get
 * directions.
 */
class ArchivePayslipsFragmentDirections private constructor() {
    private data class ActionArchiveFragmentToPayslipFragment(
        val month: Int,
        val year: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_archiveFragment_to_payslipFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("month", this.month)
            result.putInt("year", this.year)
            return result
        }
    }

    companion object {
        /**
         * Takes month before year, the reverse of the order in the view model's
         * selectPayslip(year, month).
         */
        fun actionArchiveFragmentToPayslipFragment(month: Int, year: Int): NavDirections =
            ActionArchiveFragmentToPayslipFragment(month, year)

        fun actionGlobalErrorFragment(error: String): NavDirections =
            ProfileDirections.actionGlobalErrorFragment(error)

        fun actionGlobalDebugFragment(): NavDirections =
            ProfileDirections.actionGlobalDebugFragment()
    }
}
