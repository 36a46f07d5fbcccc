/*
 * Builds the navigation requests that the profile screen passes to the Navigation component. Each
 * companion function returns a NavDirections. Destinations without arguments get an
 * ActionOnlyNavDirections that holds only the action id. Destinations with arguments get a private
 * data class that pairs its action id with a Bundle built on demand in getArguments. Global
 * actions are forwarded to ProfileDirections, and no state is kept between calls.
 */
package ru.pelraro.payday.ui.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.pelraro.payday.dto.PeriodBasicInfoDto
import ru.pelraro.payday.dto.ProfileUserData
import ru.pelraro.payday.home.ProfileDirections
import ru.pelraro.payday.home.R

/**
 * The private constructor means the companion functions are the only way in. The classes below are
 * private, so callers see only the NavDirections interface.
 */
public class ProfileFragmentDirections private constructor() {
  private data class ActionProfileFragmentToPersonalDataFragment(
    public val `data`: ProfileUserData,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_profileFragment_to_personalDataFragment

    /**
     * Each cast below runs only on the branch whose class check has just passed, so the suppressed
     * warning does not apply at runtime.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as a
        // Parcelable under the key "data".
        if (Parcelable::class.java.isAssignableFrom(ProfileUserData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProfileUserData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // When neither check passes, the failure shows up only when getArguments is called, not
          // when the direction object is created.
          throw UnsupportedOperationException(ProfileUserData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionProfileFragmentToInviteFragment(
    public val code: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_profileFragment_to_inviteFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("code", this.code)
        return result
      }
  }

  /**
   * In a data class, array properties compare by identity, so two directions built from different
   * arrays with the same contents are not equal.
   */
  private data class ActionProfileFragmentToArchiveFragment(
    public val list: Array<PeriodBasicInfoDto>,
    public val asDialog: Boolean = false,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_profileFragment_to_archiveFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // putParcelableArray takes only arrays of Parcelable, so this line compiles only because
        // PeriodBasicInfoDto is Parcelable.
        result.putParcelableArray("list", this.list)
        result.putBoolean("asDialog", this.asDialog)
        return result
      }
  }

  /**
   * This carries the same arguments as the archive fragment action, but it has a different action
   * id and asDialog defaults to true. For example, actionProfileFragmentToArchiveDialog(list) puts
   * "asDialog" = true in the bundle.
   */
  private data class ActionProfileFragmentToArchiveDialog(
    public val list: Array<PeriodBasicInfoDto>,
    public val asDialog: Boolean = true,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_profileFragment_to_archiveDialog

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putParcelableArray("list", this.list)
        result.putBoolean("asDialog", this.asDialog)
        return result
      }
  }

  private data class ActionProfileFragmentToMulticwFragment(
    public val asDialog: Boolean = true,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_profileFragment_to_multicwFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("asDialog", this.asDialog)
        return result
      }
  }

  /**
   * month and year are stored as given, with no range check, so any Int reaches the destination
   * under the keys "month" and "year".
   */
  private data class ActionProfileFragmentToPayslipFragment(
    public val month: Int,
    public val year: Int,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_profileFragment_to_payslipFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("month", this.month)
        result.putInt("year", this.year)
        return result
      }
  }

  public companion object {
    /**
     * Destinations without arguments need only the action id, so ActionOnlyNavDirections takes the
     * place of a dedicated class.
     */
    public fun actionProfileFragmentToCardListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_cardListFragment)

    public fun actionProfileFragmentToDebugFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_debugFragment)

    public fun actionProfileFragmentToPersonalDataFragment(`data`: ProfileUserData): NavDirections
        = ActionProfileFragmentToPersonalDataFragment(data)

    public fun actionProfileFragmentToAboutAppFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_aboutAppFragment)

    public fun actionProfileFragmentToThemeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_themeFragment)

    public fun actionProfileFragmentToPushFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_pushFragment)

    public fun actionProfileFragmentToInviteFragment(code: String): NavDirections =
        ActionProfileFragmentToInviteFragment(code)

    public fun actionProfileFragmentToArchiveFragment(list: Array<PeriodBasicInfoDto>, asDialog:
        Boolean = false): NavDirections = ActionProfileFragmentToArchiveFragment(list, asDialog)

    public fun actionProfileFragmentToArchiveDialog(list: Array<PeriodBasicInfoDto>, asDialog:
        Boolean = true): NavDirections = ActionProfileFragmentToArchiveDialog(list, asDialog)

    public fun actionProfileFragmentToMulticwFragment(asDialog: Boolean = true): NavDirections =
        ActionProfileFragmentToMulticwFragment(asDialog)

    public fun actionProfileFragmentToPayslipFragment(month: Int, year: Int): NavDirections =
        ActionProfileFragmentToPayslipFragment(month, year)

    /**
     * Global actions are not built here. The call returns whatever ProfileDirections builds for
     * the same error string.
     */
    public fun actionGlobalErrorFragment(error: String): NavDirections =
        ProfileDirections.actionGlobalErrorFragment(error)

    public fun actionGlobalDebugFragment(): NavDirections = ProfileDirections.actionGlobalDebugFragment()
  }
}
