/*
 * Gives typed boolean access to two debug flags in IPreferences. Every get and set goes straight
 * to the store under the constants below, and nothing is cached in this class.
 */
package ru.pelraro.payday.ui.debug

import javax.inject.Inject
import ru.pelraro.payday.preferences.IPreferences

class DebugPreferences @Inject constructor(private val preferences: IPreferences) {
    companion object {
        const val ANIMATE_BALANCE = "animate_balance"
        const val BALANCE_HIDDEN = "balance_hidden"
    }

    var animateBalance: Boolean
        get() = preferences.getBoolean(ANIMATE_BALANCE)
        set(value) = preferences.putBoolean(ANIMATE_BALANCE, value)

    var balanceHidden: Boolean
        get() = preferences.getBoolean(BALANCE_HIDDEN)
        set(value) = preferences.putBoolean(BALANCE_HIDDEN, value)
}
