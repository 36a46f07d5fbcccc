/*
 * Holds the success screen's two navigation arguments and converts them to and from a Bundle under
 * the keys "amount" and "delay". toBundle chooses Parcelable or Serializable storage by checking
 * MoneyDto's type at runtime. fromBundle requires both keys to be present, even though amount
 * itself may be null.
 */
package ru.pelraro.payday.ui.payment

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import kotlin.jvm.JvmStatic

import ru.pelraro.payday.dto.MoneyDto

data class PaymentSuccessFragmentArgs(
  val amount: MoneyDto?,
  val delay: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a MoneyDto that implements both is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(MoneyDto::class.java)) {
      result.putParcelable("amount", this.amount as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(MoneyDto::class.java)) {
      result.putSerializable("amount", this.amount as Serializable?)
    } else {
      throw UnsupportedOperationException(MoneyDto::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putInt("delay", this.delay)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentSuccessFragmentArgs {
      // Lets the bundle load MoneyDto's class when reading the stored value.
      bundle.setClassLoader(PaymentSuccessFragmentArgs::class.java.classLoader)
      val __amount : MoneyDto?
      if (bundle.containsKey("amount")) {
        if (Parcelable::class.java.isAssignableFrom(MoneyDto::class.java) ||
            Serializable::class.java.isAssignableFrom(MoneyDto::class.java)) {
          __amount = bundle.get("amount") as MoneyDto?
        } else {
          throw UnsupportedOperationException(MoneyDto::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
      }
      val __delay : Int
      if (bundle.containsKey("delay")) {
        __delay = bundle.getInt("delay")
      } else {
        throw IllegalArgumentException("Required argument \"delay\" is missing and does not have an android:defaultValue")
      }
      return PaymentSuccessFragmentArgs(__amount, __delay)
    }
  }
}
