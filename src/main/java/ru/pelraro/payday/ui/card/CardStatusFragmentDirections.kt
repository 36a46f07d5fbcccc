/*
 * Forwards this screen's global error and debug actions to ProfileDirections; the private
 * constructor leaves only the companion functions usable.
 */
package ru.pelraro.payday.ui.card

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.ProfileDirections

class CardStatusFragmentDirections private constructor() {
    companion object {
        fun actionGlobalErrorFragment(
            error: String
        ): NavDirections = ProfileDirections.actionGlobalErrorFragment(
            error
        )

        fun actionGlobalDebugFragment(): NavDirections =
            ProfileDirections.actionGlobalDebugFragment()
    }
}
