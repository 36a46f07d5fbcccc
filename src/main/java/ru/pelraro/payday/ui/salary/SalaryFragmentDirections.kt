/*
 * Builds the navigation requests for leaving the salary screen: two actions to the archive (as a
 * screen or as a dialog), one to the periods screen, and one to the global debug action, which
 * comes from SalaryDirections. Callers use only the companion factories. Each factory returns a
 * new immutable private data class. Its getActionId names the action, and its getArguments packs
 * the fields into a fresh Bundle under fixed string keys that the destination reads back.
 */
package ru.pelraro.payday.ui.salary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.PeriodBasicInfoDto
import ru.pelraro.payday.home.R
import ru.pelraro.payday.home.SalaryDirections

class SalaryFragmentDirections private constructor() {
    /**
     * Carries the id of the period to open and an optional residue amount.
     */
    private data class ActionSalaryFragmentToPeriodsFragment(
        val periodId: Int,
        val residueActive: MoneyDto?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_salaryFragment_to_periodsFragment

        /**
         * The suppression covers the nullable casts of MoneyDto to Parcelable or Serializable,
         * which the compiler accepts whatever MoneyDto's declared supertypes are.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("periodId", this.periodId)
            // The branch is chosen at run time from MoneyDto's class. Parcelable wins if MoneyDto
            // implements both; if it implements neither, every call throws instead of returning a
            // partial Bundle. A null residueActive is stored as a null entry under the key.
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

    /**
     * Because this is a data class with an Array field, equals and hashCode compare the list by
     * reference, not by its contents.
     */
    private data class ActionSalaryFragmentToArchiveFragment(
        val list: Array<PeriodBasicInfoDto>,
        val residueActive: MoneyDto?,
        val asDialog: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_salaryFragment_to_archiveFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // putParcelableArray accepts this array only if PeriodBasicInfoDto is Parcelable.
            result.putParcelableArray("list", this.list)
            if (Parcelable::class.java.isAssignableFrom(MoneyDto::class.java)) {
                result.putParcelable("residueActive", this.residueActive as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(MoneyDto::class.java)) {
                result.putSerializable("residueActive", this.residueActive as Serializable?)
            } else {
                throw UnsupportedOperationException(MoneyDto::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The flag is written after the residue, so it is never set if the MoneyDto check
            // throws.
            result.putBoolean("asDialog", this.asDialog)
            return result
        }
    }

    /**
     * Same arguments as the archive-screen action; only the action id and the asDialog default
     * (true here) differ.
     */
    private data class ActionSalaryFragmentToArchiveDialog(
        val list: Array<PeriodBasicInfoDto>,
        val residueActive: MoneyDto?,
        val asDialog: Boolean = true
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_salaryFragment_to_archiveDialog

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putParcelableArray("list", this.list)
            if (Parcelable::class.java.isAssignableFrom(MoneyDto::class.java)) {
                result.putParcelable("residueActive", this.residueActive as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(MoneyDto::class.java)) {
                result.putSerializable("residueActive", this.residueActive as Serializable?)
            } else {
                throw UnsupportedOperationException(MoneyDto::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A caller may pass false, and that value is sent with the dialog action unchanged.
            result.putBoolean("asDialog", this.asDialog)
            return result
        }
    }

    companion object {
        /**
         * Forwards to SalaryDirections so that callers on this screen reach the debug action
         * through this class too.
         */
        fun actionGlobalDebugFragment(): NavDirections = SalaryDirections.actionGlobalDebugFragment()

        fun actionSalaryFragmentToPeriodsFragment(periodId: Int, residueActive: MoneyDto?): NavDirections =
            ActionSalaryFragmentToPeriodsFragment(periodId, residueActive)

        /**
         * The default for asDialog matches the data class default, so omitting it sends false.
         */
        fun actionSalaryFragmentToArchiveFragment(
            list: Array<PeriodBasicInfoDto>,
            residueActive: MoneyDto?,
            asDialog: Boolean = false
        ): NavDirections = ActionSalaryFragmentToArchiveFragment(list, residueActive, asDialog)

        fun actionSalaryFragmentToArchiveDialog(
            list: Array<PeriodBasicInfoDto>,
            residueActive: MoneyDto?,
            asDialog: Boolean = true
        ): NavDirections = ActionSalaryFragmentToArchiveDialog(list, residueActive, asDialog)
    }
}
