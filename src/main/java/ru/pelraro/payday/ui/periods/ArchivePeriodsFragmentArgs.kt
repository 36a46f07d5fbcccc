/*
 * Packs and unpacks the archive screen's navigation arguments to and from a Bundle under the keys
 * "list", "residueActive" and "asDialog". toBundle and fromBundle mirror each other: the list
 * travels as a Parcelable array, the residue as Parcelable or Serializable depending on what
 * MoneyDto implements, and asDialog as a boolean that defaults to true.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.PeriodBasicInfoDto

data class ArchivePeriodsFragmentArgs(
  val list: Array<PeriodBasicInfoDto>,
  val residueActive: MoneyDto?,
  val asDialog: Boolean = true
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelableArray("list", this.list as Array<out Parcelable>)
    // The check is on MoneyDto's class, not on the value, so every call takes the same branch and
    // a null residue is still written under its key.
    if (Parcelable::class.java.isAssignableFrom(MoneyDto::class.java)) {
      result.putParcelable("residueActive", this.residueActive as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(MoneyDto::class.java)) {
      result.putSerializable("residueActive", this.residueActive as Serializable?)
    } else {
      throw UnsupportedOperationException(MoneyDto::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("asDialog", this.asDialog)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ArchivePeriodsFragmentArgs {
      // Lets the Bundle find the app's own classes when it rebuilds the stored Parcelables.
      bundle.classLoader = ArchivePeriodsFragmentArgs::class.java.classLoader
      val __list : Array<PeriodBasicInfoDto>?
      if (bundle.containsKey("list")) {
        val list = bundle.getParcelableArray("list")
        // Each element is cast, so an element of another type throws ClassCastException instead of
        // being skipped.
        __list = list?.map {
            it as PeriodBasicInfoDto
        }?.toTypedArray()
        if (__list == null) {
          throw IllegalArgumentException("Argument \"list\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"list\" is missing and does not have an android:defaultValue")
      }
      val __residueActive : MoneyDto?
      if (bundle.containsKey("residueActive")) {
        if (Parcelable::class.java.isAssignableFrom(MoneyDto::class.java) ||
            Serializable::class.java.isAssignableFrom(MoneyDto::class.java)) {
          // The key must be present but its value may be null: a missing key throws, while a
          // stored null gives a null residue.
          __residueActive = bundle.get("residueActive") as MoneyDto?
        } else {
          throw UnsupportedOperationException(MoneyDto::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"residueActive\" is missing and does not have an android:defaultValue")
      }
      val __asDialog : Boolean
      if (bundle.containsKey("asDialog")) {
        __asDialog = bundle.getBoolean("asDialog")
      } else {
        // Matches the constructor default, so a Bundle without this key behaves like an args
        // object built without it.
        __asDialog = true
      }
      return ArchivePeriodsFragmentArgs(__list, __residueActive, __asDialog)
    }
  }
}
