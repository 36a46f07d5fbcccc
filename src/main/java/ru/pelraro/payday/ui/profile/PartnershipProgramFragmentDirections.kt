/*
 * Gives this screen the global error and debug actions by forwarding to ProfileDirections; the
 * private constructor leaves only the companion functions usable.
 */
package ru.pelraro.payday.ui.profile

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.ProfileDirections

class PartnershipProgramFragmentDirections private constructor() {
    companion object {
        fun actionGlobalErrorFragment(error: String): NavDirections =
                ProfileDirections.actionGlobalErrorFragment(error)

        fun actionGlobalDebugFragment(): NavDirections = ProfileDirections.actionGlobalDebugFragment()
    }
}
