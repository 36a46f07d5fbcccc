/*
 * Typed holder for this screen's navigation arguments, converted to and from a Bundle under the
 * keys "url" and "fromProfile".
 */
package ru.pelraro.payday.ui.card

import android.os.Bundle

import androidx.navigation.NavArgs

data class CardBindFragmentArgs(
  val url: String,
  val fromProfile: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    result.putBoolean("fromProfile", this.fromProfile)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CardBindFragmentArgs {
      // Sets the class loader so the bundle's contents resolve with this app's classes.
      bundle.classLoader = CardBindFragmentArgs::class.java.classLoader
      // url is required: a missing key or a null value both throw IllegalArgumentException.
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __fromProfile : Boolean
      // An absent fromProfile falls back to false, matching the constructor default.
      if (bundle.containsKey("fromProfile")) {
        __fromProfile = bundle.getBoolean("fromProfile")
      } else {
        __fromProfile = false
      }
      return CardBindFragmentArgs(__url, __fromProfile)
    }
  }
}
