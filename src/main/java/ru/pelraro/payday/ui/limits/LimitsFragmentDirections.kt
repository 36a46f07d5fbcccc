/*
 * Builds NavDirections for leaving the limits screen. It covers loan details with a loan and its
 * id, the SBP banks list with no arguments, and the shared global error and debug actions
 * forwarded to LimitDirections.
 */
package ru.pelraro.payday.ui.limits

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.pelraro.payday.dto.LoanDto
import ru.pelraro.payday.home.LimitDirections
import ru.pelraro.payday.home.R

class LimitsFragmentDirections private constructor() {
  private data class ActionHistoryFragmentToLoanDetailsFragment(
    val loan: LoanDto?,
    val loanId: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_historyFragment_to_loanDetailsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // LoanDto's type is checked at runtime to pick putParcelable or putSerializable. A null loan
      // is still stored because both casts are nullable, and a LoanDto that implements neither
      // makes getArguments throw.
      if (Parcelable::class.java.isAssignableFrom(LoanDto::class.java)) {
        result.putParcelable("loan", this.loan as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LoanDto::class.java)) {
        result.putSerializable("loan", this.loan as Serializable?)
      } else {
        throw UnsupportedOperationException(LoanDto::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("loanId", this.loanId)
      return result
    }
  }

  companion object {
    fun actionHistoryFragmentToLoanDetailsFragment(loan: LoanDto?, loanId: Int): NavDirections =
        ActionHistoryFragmentToLoanDetailsFragment(loan, loanId)

    /**
     * ActionOnlyNavDirections carries just the action id with an empty argument bundle.
     */
    fun actionLimitsFragmentToSbpBanksFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_limitsFragment_to_sbpBanksFragment)

    fun actionGlobalErrorFragment(error: String): NavDirections =
        LimitDirections.actionGlobalErrorFragment(error)

    fun actionGlobalDebugFragment(): NavDirections = LimitDirections.actionGlobalDebugFragment()
  }
}
