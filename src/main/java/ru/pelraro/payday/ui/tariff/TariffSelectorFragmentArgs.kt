/*
 * Carries the tariff selector's two navigation arguments, a Float amount and a tariffs list, to
 * and from a Bundle. toBundle chooses putParcelable or putSerializable by checking at runtime
 * which interface TariffsListDto implements, and fromBundle reads the value back under the same
 * check. Both arguments are required: fromBundle throws IllegalArgumentException when either key
 * is absent or tariffs is null, and UnsupportedOperationException when the type implements neither
 * interface.
 */
package ru.pelraro.payday.ui.tariff

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.payday.dto.TariffsListDto

data class TariffSelectorFragmentArgs(
  val amount: Float,
  val tariffs: TariffsListDto
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putFloat("amount", this.amount)
    // Parcelable is checked first, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(TariffsListDto::class.java)) {
      result.putParcelable("tariffs", this.tariffs as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TariffsListDto::class.java)) {
      result.putSerializable("tariffs", this.tariffs as Serializable)
    } else {
      throw UnsupportedOperationException(TariffsListDto::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TariffSelectorFragmentArgs {
      // Uses this class's loader so the stored tariffs object can be unmarshalled with the app's
      // classes.
      bundle.classLoader = TariffSelectorFragmentArgs::class.java.classLoader
      val __amount : Float
      if (bundle.containsKey("amount")) {
        __amount = bundle.getFloat("amount")
      } else {
        throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
      }
      val __tariffs : TariffsListDto?
      if (bundle.containsKey("tariffs")) {
        if (Parcelable::class.java.isAssignableFrom(TariffsListDto::class.java) ||
            Serializable::class.java.isAssignableFrom(TariffsListDto::class.java)) {
          // bundle.get returns the value whichever way it was stored, and the nullable cast lets
          // the null check below report a clear error.
          __tariffs = bundle.get("tariffs") as TariffsListDto?
        } else {
          throw UnsupportedOperationException(TariffsListDto::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__tariffs == null) {
          throw IllegalArgumentException("Argument \"tariffs\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tariffs\" is missing and does not have an android:defaultValue")
      }
      return TariffSelectorFragmentArgs(__amount, __tariffs)
    }
  }
}
