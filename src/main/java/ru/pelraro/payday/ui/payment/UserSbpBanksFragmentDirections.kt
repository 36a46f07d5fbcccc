/*
 * Gives this screen's navigation actions. Each function passes its arguments unchanged to the
 * HomeDirections function of the same name. The private constructor leaves only the companion
 * functions to call.
 */
package ru.pelraro.payday.ui.payment

import androidx.navigation.NavDirections

import ru.pelraro.payday.home.HomeDirections

class UserSbpBanksFragmentDirections private constructor() {
    companion object {
        fun actionGlobalErrorFragment(error: String): NavDirections = HomeDirections.actionGlobalErrorFragment(error)

        fun actionGlobalInviteFragment(code: String): NavDirections = HomeDirections.actionGlobalInviteFragment(code)

        /**
         * If asDialog is omitted, it is false.
         */
        fun actionGlobalSelectMulticw(asDialog: Boolean = false): NavDirections =
            HomeDirections.actionGlobalSelectMulticw(asDialog)

        fun actionGlobalDebugFragment(): NavDirections = HomeDirections.actionGlobalDebugFragment()
    }
}
