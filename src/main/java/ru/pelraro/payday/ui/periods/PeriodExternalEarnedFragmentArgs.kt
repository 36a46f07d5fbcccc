/*
 * Moves a screen's two navigation arguments, a PeriodExternalEarned and an asDialog flag, into and
 * out of a Bundle. toBundle writes them under the keys "period" and "asDialog". fromBundle reads
 * the same keys back and rebuilds the object. The key strings in both methods must therefore stay
 * identical.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.payday.dto.PeriodExternalEarned

data class PeriodExternalEarnedFragmentArgs(
    val period: PeriodExternalEarned,
    val asDialog: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The period is stored as Parcelable when its class allows it, otherwise as Serializable. The
    // check runs at run time, so a class that implements neither compiles but throws
    // UnsupportedOperationException here.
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PeriodExternalEarnedFragmentArgs {
      // The class loader is set before reading so that the stored period can be restored as its
      // own class.
      bundle.classLoader = PeriodExternalEarnedFragmentArgs::class.java.classLoader
      val __period : PeriodExternalEarned?
      if (bundle.containsKey("period")) {
        if (Parcelable::class.java.isAssignableFrom(PeriodExternalEarned::class.java) ||
            Serializable::class.java.isAssignableFrom(PeriodExternalEarned::class.java)) {
          __period = bundle.get("period") as PeriodExternalEarned?
        } else {
          throw UnsupportedOperationException(PeriodExternalEarned::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, because the period property is
        // non-null.
        if (__period == null) {
          throw IllegalArgumentException("Argument \"period\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"period\" is missing and does not have an android:defaultValue")
      }
      // asDialog has no default, so a missing key throws, although getBoolean alone would quietly
      // return false.
      if (bundle.containsKey("asDialog")) {
        val asDialog : Boolean = bundle.getBoolean("asDialog")
        return PeriodExternalEarnedFragmentArgs(__period, asDialog)
      } else {
        throw IllegalArgumentException("Required argument \"asDialog\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
