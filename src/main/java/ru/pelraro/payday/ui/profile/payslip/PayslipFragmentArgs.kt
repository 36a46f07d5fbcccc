/*
 * Carries the payslip month and year between navigation destinations, packing them into and out of
 * a Bundle under the keys month and year.
 */
package ru.pelraro.payday.ui.profile.payslip

import android.os.Bundle

import androidx.navigation.NavArgs

data class PayslipFragmentArgs(
  val month: Int,
  val year: Int
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("month", this.month)
    result.putInt("year", this.year)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PayslipFragmentArgs {
      // The class loader is set before any read so values unparcel with this app's classes.
      bundle.classLoader = PayslipFragmentArgs::class.java.classLoader
      val __month : Int
      // Each key is required: a missing month or year throws IllegalArgumentException instead of
      // defaulting to 0.
      if (bundle.containsKey("month")) {
        __month = bundle.getInt("month")
      } else {
        throw IllegalArgumentException("Required argument \"month\" is missing and does not have an android:defaultValue")
      }
      val __year : Int
      if (bundle.containsKey("year")) {
        __year = bundle.getInt("year")
      } else {
        throw IllegalArgumentException("Required argument \"year\" is missing and does not have an android:defaultValue")
      }
      return PayslipFragmentArgs(__month, __year)
    }
  }
}
