/*
 * Builds the NavDirections used to leave the loan details screen. The receipt action puts its link
 * string into the arguments bundle, and the global error and debug actions are delegated to
 * HistoryDirections.
 */
package ru.pelraro.payday.ui.history

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.pelraro.payday.home.HistoryDirections
import ru.pelraro.payday.home.R

/**
 * The private constructor means callers use only the companion factories.
 */
class LoanDetailsFragmentDirections private constructor() {
  private data class ActionLoanDetailsFragmentToLoanReceiptFragment(
    val link: String
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("link", this.link)
      return result
    }

    /**
     * This action id must match the navigation graph in the R of the home module.
     */
    override fun getActionId(): Int = R.id.action_loanDetailsFragment_to_loanReceiptFragment
  }

  companion object {
    fun actionLoanDetailsFragmentToLoanReceiptFragment(link: String): NavDirections =
        ActionLoanDetailsFragmentToLoanReceiptFragment(link)

    fun actionGlobalErrorFragment(error: String): NavDirections =
        HistoryDirections.actionGlobalErrorFragment(error)

    fun actionGlobalDebugFragment(): NavDirections = HistoryDirections.actionGlobalDebugFragment()
  }
}
