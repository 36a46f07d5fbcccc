/*
 * Carries the tariffId and fromReferral navigation arguments and converts them to and from a
 * Bundle under those same key names.
 */
package ru.pelraro.payday.ui.limits

import android.os.Bundle
import androidx.navigation.NavArgs

data class LimitsFragmentArgs(
  val tariffId: Int = 0,
  val fromReferral: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("tariffId", this.tariffId)
    result.putBoolean("fromReferral", this.fromReferral)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LimitsFragmentArgs {
      bundle.setClassLoader(LimitsFragmentArgs::class.java.classLoader)
      val __tariffId : Int
      // Missing keys fall back to 0 and false, matching the constructor defaults, so an empty
      // bundle yields LimitsFragmentArgs(0, false).
      if (bundle.containsKey("tariffId")) {
        __tariffId = bundle.getInt("tariffId")
      } else {
        __tariffId = 0
      }
      val __fromReferral : Boolean
      if (bundle.containsKey("fromReferral")) {
        __fromReferral = bundle.getBoolean("fromReferral")
      } else {
        __fromReferral = false
      }
      return LimitsFragmentArgs(__tariffId, __fromReferral)
    }
  }
}
