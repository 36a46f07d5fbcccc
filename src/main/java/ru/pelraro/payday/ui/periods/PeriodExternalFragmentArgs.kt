/*
 * Converts a screen's navigation arguments, a PeriodExternal and an asDialog flag, to and from a
 * Bundle. toBundle stores them under "period" and "asDialog", and fromBundle rebuilds the object
 * from those same keys. Both arguments are required, and any missing or unusable value ends in an
 * exception rather than a default.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.payday.dto.PeriodExternal

data class PeriodExternalFragmentArgs(
    val period: PeriodExternal,
    val asDialog: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable takes precedence when the class implements both interfaces. A class that
    // implements neither is only caught at run time, by the UnsupportedOperationException below.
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PeriodExternalFragmentArgs {
      // The bundle gets this class's loader so that the period stored in it can be restored as its
      // own type.
      bundle.classLoader = PeriodExternalFragmentArgs::class.java.classLoader
      val __period : PeriodExternal?
      if (bundle.containsKey("period")) {
        if (Parcelable::class.java.isAssignableFrom(PeriodExternal::class.java) ||
            Serializable::class.java.isAssignableFrom(PeriodExternal::class.java)) {
          __period = bundle.get("period") as PeriodExternal?
        } else {
          throw UnsupportedOperationException(PeriodExternal::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A stored null is refused, because the period property cannot hold null.
        if (__period == null) {
          throw IllegalArgumentException("Argument \"period\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"period\" is missing and does not have an android:defaultValue")
      }
      // The explicit key check makes an absent flag an error instead of the false that getBoolean
      // would return.
      if (bundle.containsKey("asDialog")) {
        val asDialog : Boolean = bundle.getBoolean("asDialog")
        return PeriodExternalFragmentArgs(__period, asDialog)
      } else {
        throw IllegalArgumentException("Required argument \"asDialog\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
