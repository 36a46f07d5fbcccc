/*
 * Exposes the global error and debug navigation actions from the receipt screen by delegating to
 * HistoryDirections.
 */
package ru.pelraro.payday.ui.history

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.HistoryDirections

class LoanReceiptFragmentDirections private constructor() {
    companion object {
        fun actionGlobalErrorFragment(error: String): NavDirections = HistoryDirections.actionGlobalErrorFragment(error)

        fun actionGlobalDebugFragment(): NavDirections = HistoryDirections.actionGlobalDebugFragment()
    }
}
