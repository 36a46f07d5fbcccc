/*
 * Builds the navigation requests that the periods screen hands to the Navigation library, one for
 * each detail screen it can open: shifts, regular, external and external-earned periods, plus the
 * payments list. Each of the ten private action classes pairs a fixed action id with a Bundle that
 * getArguments assembles on demand. The period or payment object goes under one key and the
 * asDialog flag under another. Callers obtain these objects only through the companion factories,
 * because the outer constructor and every action class are private. The two global actions
 * delegate to PeriodDirections instead of defining their own classes.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.pelraro.payday.dto.PeriodExternal
import ru.pelraro.payday.dto.PeriodExternalEarned
import ru.pelraro.payday.dto.PeriodRegular
import ru.pelraro.payday.dto.PeriodShifts
import ru.pelraro.payday.home.PeriodDirections
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.periods.dto.PaymentContainer

/**
 * The private constructor means this class is never instantiated and serves only as a namespace
 * for its companion factories. Each destination has two actions, a plain one and a Dialog one, and
 * both carry the same asDialog Boolean alongside the payload.
 */
class PeriodsFragmentDirections private constructor() {
  /**
   * As a data class, two instances with an equal period and the same asDialog compare equal and
   * share a hash code. Callers see only the NavDirections interface returned by the factory.
   */
  private data class ActionPeriodsFragmentToPeriodShiftsFragment(
    val period: PeriodShifts,
    val asDialog: Boolean
  ) : NavDirections {
    /**
     * The id is a resource constant that must match an action declared in the navigation graph. If
     * it does not, the navigate call fails at runtime rather than at build time.
     */
    override fun getActionId(): Int = R.id.action_periodsFragment_to_periodShiftsFragment

    /**
     * This silences Kotlin's warning that a cast can never succeed, raised when the static type
     * does not declare the interface. The isAssignableFrom checks below decide at runtime which
     * cast actually executes.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      // A fresh Bundle is built on every call, so repeated calls do not share or accumulate state.
      val result = Bundle()
      // The test inspects the declared class PeriodShifts, not the runtime object. Parcelable is
      // tried first, so a type implementing both interfaces is stored with putParcelable.
      if (Parcelable::class.java.isAssignableFrom(PeriodShifts::class.java)) {
        result.putParcelable("period", this.period as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PeriodShifts::class.java)) {
        // This branch runs only when the type is not Parcelable but is Serializable. The receiving
        // screen must then read "period" as a Serializable under the same key.
        result.putSerializable("period", this.period as Serializable)
      } else {
        // When neither interface applies, the failure happens when the arguments are requested,
        // typically at navigation time, not when the action object is created.
        throw UnsupportedOperationException(PeriodShifts::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The flag is written after the payload, so the Bundle holds exactly two entries. For
      // example, a call with some PeriodShifts p and true yields {"period": p, "asDialog": true}.
      result.putBoolean("asDialog", this.asDialog)
      return result
    }
  }

  /**
   * This is the dialog counterpart of the shifts action. It has an identical Bundle layout and
   * differs only in the action id it reports.
   */
  private data class ActionPeriodsFragmentToPeriodShiftsFragmentDialog(
    val period: PeriodShifts,
    val asDialog: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_periodsFragment_to_periodShiftsFragmentDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PeriodShifts::class.java)) {
        result.putParcelable("period", this.period as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PeriodShifts::class.java)) {
        result.putSerializable("period", this.period as Serializable)
      } else {
        throw UnsupportedOperationException(PeriodShifts::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("asDialog", this.asDialog)
      return result
    }
  }

  /**
   * This action handles PeriodRegular with the same "period" and "asDialog" keys. Because the key
   * name is shared across destinations, each target screen must expect "period" regardless of the
   * period type.
   */
  private data class ActionPeriodsFragmentToPeriodRegularFragment(
    val period: PeriodRegular,
    val asDialog: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_periodsFragment_to_periodRegularFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PeriodRegular::class.java)) {
        result.putParcelable("period", this.period as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PeriodRegular::class.java)) {
        result.putSerializable("period", this.period as Serializable)
      } else {
        throw UnsupportedOperationException(PeriodRegular::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("asDialog", this.asDialog)
      return result
    }
  }

  private data class ActionPeriodsFragmentToPeriodRegularFragmentDialog(
    val period: PeriodRegular,
    val asDialog: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_periodsFragment_to_periodRegularFragmentDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PeriodRegular::class.java)) {
        result.putParcelable("period", this.period as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PeriodRegular::class.java)) {
        result.putSerializable("period", this.period as Serializable)
      } else {
        throw UnsupportedOperationException(PeriodRegular::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("asDialog", this.asDialog)
      return result
    }
  }

  /**
   * This action handles PeriodExternal. The serialization choice is made per type, so an external
   * period and a regular period could end up stored with different Bundle methods.
   */
  private data class ActionPeriodsFragmentToPeriodExternalFragment(
    val period: PeriodExternal,
    val asDialog: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_periodsFragment_to_periodExternalFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PeriodExternal::class.java)) {
        result.putParcelable("period", this.period as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PeriodExternal::class.java)) {
        result.putSerializable("period", this.period as Serializable)
      } else {
        throw UnsupportedOperationException(PeriodExternal::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("asDialog", this.asDialog)
      return result
    }
  }

  private data class ActionPeriodsFragmentToPeriodExternalFragmentDialog(
    val period: PeriodExternal,
    val asDialog: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_periodsFragment_to_periodExternalFragmentDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PeriodExternal::class.java)) {
        result.putParcelable("period", this.period as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PeriodExternal::class.java)) {
        result.putSerializable("period", this.period as Serializable)
      } else {
        throw UnsupportedOperationException(PeriodExternal::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("asDialog", this.asDialog)
      return result
    }
  }

  /**
   * This action handles PeriodExternalEarned and uses the same two-key layout as the other period
   * actions.
   */
  private data class ActionPeriodsFragmentToPeriodExternalEarnedFragment(
    val period: PeriodExternalEarned,
    val asDialog: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_periodsFragment_to_periodExternalEarnedFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PeriodExternalEarned::class.java)) {
        result.putParcelable("period", this.period as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PeriodExternalEarned::class.java)) {
        result.putSerializable("period", this.period as Serializable)
      } else {
        throw UnsupportedOperationException(PeriodExternalEarned::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("asDialog", this.asDialog)
      return result
    }
  }

  private data class ActionPeriodsFragmentToPeriodExternalEarnedFragmentDialog(
    val period: PeriodExternalEarned,
    val asDialog: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_periodsFragment_to_periodExternalEarnedFragmentDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PeriodExternalEarned::class.java)) {
        result.putParcelable("period", this.period as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PeriodExternalEarned::class.java)) {
        result.putSerializable("period", this.period as Serializable)
      } else {
        throw UnsupportedOperationException(PeriodExternalEarned::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("asDialog", this.asDialog)
      return result
    }
  }

  /**
   * The payments actions use the key "data" instead of "period". The receiving screen must
   * therefore read its argument under "data".
   */
  private data class ActionPeriodsFragmentToPaymentsFragment(
    val `data`: PaymentContainer,
    val asDialog: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_periodsFragment_to_paymentsFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PaymentContainer::class.java)) {
        // Backticks around data in the declaration only escape the identifier. Inside the class,
        // the property is read as this.data.
        result.putParcelable("data", this.data as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PaymentContainer::class.java)) {
        result.putSerializable("data", this.data as Serializable)
      } else {
        throw UnsupportedOperationException(PaymentContainer::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("asDialog", this.asDialog)
      return result
    }
  }

  /**
   * This is the dialog counterpart of the payments action. Apart from the action id, its Bundle is
   * the same as the one above, with the "data" and "asDialog" keys.
   */
  private data class ActionPeriodsFragmentToPaymentsFragmentDialog(
    val `data`: PaymentContainer,
    val asDialog: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_periodsFragment_to_paymentsFragmentDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PaymentContainer::class.java)) {
        result.putParcelable("data", this.data as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PaymentContainer::class.java)) {
        result.putSerializable("data", this.data as Serializable)
      } else {
        throw UnsupportedOperationException(PaymentContainer::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("asDialog", this.asDialog)
      return result
    }
  }

  /**
   * The factories below are the only public entry points. Each one wraps its arguments in the
   * matching private class and returns it as NavDirections, so callers cannot read the fields back
   * directly.
   */
  companion object {
    /**
     * Constructing the object does no checking. The Parcelable or Serializable test and any
     * exception are deferred until getArguments is called.
     */
    fun actionPeriodsFragmentToPeriodShiftsFragment(period: PeriodShifts, asDialog: Boolean):
        NavDirections = ActionPeriodsFragmentToPeriodShiftsFragment(period, asDialog)

    fun actionPeriodsFragmentToPeriodShiftsFragmentDialog(period: PeriodShifts, asDialog: Boolean):
        NavDirections = ActionPeriodsFragmentToPeriodShiftsFragmentDialog(period, asDialog)

    fun actionPeriodsFragmentToPeriodRegularFragment(period: PeriodRegular, asDialog: Boolean):
        NavDirections = ActionPeriodsFragmentToPeriodRegularFragment(period, asDialog)

    fun actionPeriodsFragmentToPeriodRegularFragmentDialog(period: PeriodRegular, asDialog: Boolean):
        NavDirections = ActionPeriodsFragmentToPeriodRegularFragmentDialog(period, asDialog)

    fun actionPeriodsFragmentToPeriodExternalFragment(period: PeriodExternal, asDialog: Boolean):
        NavDirections = ActionPeriodsFragmentToPeriodExternalFragment(period, asDialog)

    fun actionPeriodsFragmentToPeriodExternalFragmentDialog(period: PeriodExternal, asDialog: Boolean):
        NavDirections = ActionPeriodsFragmentToPeriodExternalFragmentDialog(period, asDialog)

    /**
     * The external-earned factories follow the same pattern as the others: they take a
     * PeriodExternalEarned plus the flag and return the matching action object.
     */
    fun actionPeriodsFragmentToPeriodExternalEarnedFragment(period: PeriodExternalEarned,
        asDialog: Boolean): NavDirections =
        ActionPeriodsFragmentToPeriodExternalEarnedFragment(period, asDialog)

    fun actionPeriodsFragmentToPeriodExternalEarnedFragmentDialog(period: PeriodExternalEarned,
        asDialog: Boolean): NavDirections =
        ActionPeriodsFragmentToPeriodExternalEarnedFragmentDialog(period, asDialog)

    /**
     * The payments factories take a PaymentContainer rather than a period, which matches the
     * "data" key used in their Bundles.
     */
    fun actionPeriodsFragmentToPaymentsFragment(`data`: PaymentContainer, asDialog: Boolean):
        NavDirections = ActionPeriodsFragmentToPaymentsFragment(data, asDialog)

    fun actionPeriodsFragmentToPaymentsFragmentDialog(`data`: PaymentContainer, asDialog: Boolean):
        NavDirections = ActionPeriodsFragmentToPaymentsFragmentDialog(data, asDialog)

    /**
     * The error action is not defined here and is forwarded to PeriodDirections. Its action id and
     * argument layout are therefore whatever that class produces for the given error string.
     */
    fun actionGlobalErrorFragment(error: String): NavDirections =
      PeriodDirections.actionGlobalErrorFragment(error)

    /**
     * This factory also delegates to PeriodDirections, takes no arguments and adds nothing of its
     * own.
     */
    fun actionGlobalDebugFragment(): NavDirections = PeriodDirections.actionGlobalDebugFragment()
}
}
