/*
 * Builds the navigation actions that leave the history screen. The private data class pairs the
 * loan details action id with a Bundle holding the loan under "loan" and the id under "loanId".
 * The companion object is the only way to create it, and it also forwards the global error and
 * debug actions to HistoryDirections.
 */
package ru.pelraro.payday.ui.history

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable

import ru.pelraro.payday.dto.LoanDto
import ru.pelraro.payday.home.HistoryDirections
import ru.pelraro.payday.home.R

public class HistoryFragmentDirections private constructor() {
  private data class ActionHistoryFragmentToLoanDetailsFragment(
    public val loan: LoanDto?,
    public val loanId: Int = 0
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_historyFragment_to_loanDetailsFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The check on LoanDto's type at runtime chooses how to store the loan, and Parcelable
        // wins if both interfaces apply. A null loan is stored as null under the same key, and any
        // other type makes this throw.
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

  public companion object {
    public fun actionHistoryFragmentToLoanDetailsFragment(loan: LoanDto?, loanId: Int = 0):
        NavDirections = ActionHistoryFragmentToLoanDetailsFragment(loan, loanId)

    public fun actionGlobalErrorFragment(error: String): NavDirections =
        HistoryDirections.actionGlobalErrorFragment(error)

    public fun actionGlobalDebugFragment(): NavDirections = HistoryDirections.actionGlobalDebugFragment()
  }
}
