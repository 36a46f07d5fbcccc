/*
 * Builds the navigation actions leaving the archive periods screen: one to a period's screen
 * carrying its id and the active residue, and a global one to the debug screen taken from
 * SalaryDirections. The private constructor and private action class mean callers only get
 * NavDirections through the companion functions.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable

import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.home.R
import ru.pelraro.payday.home.SalaryDirections

class ArchivePeriodsFragmentDirections private constructor() {
  private data class ActionArchiveFragmentToPeriod(
    val periodId: Int,
    val residueActive: MoneyDto?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_archiveFragment_to_period

    /**
     * Writes periodId as an int and the residue as Parcelable or Serializable by MoneyDto's type;
     * the receiving screen must read the same keys.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("periodId", this.periodId)
        if (Parcelable::class.java.isAssignableFrom(MoneyDto::class.java)) {
          result.putParcelable("residueActive", this.residueActive as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MoneyDto::class.java)) {
          result.putSerializable("residueActive", this.residueActive as Serializable?)
        } else {
          throw UnsupportedOperationException(MoneyDto::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionGlobalDebugFragment(): NavDirections =
        SalaryDirections.actionGlobalDebugFragment()

    fun actionArchiveFragmentToPeriod(periodId: Int, residueActive: MoneyDto?): NavDirections =
        ActionArchiveFragmentToPeriod(periodId, residueActive)
  }
}
