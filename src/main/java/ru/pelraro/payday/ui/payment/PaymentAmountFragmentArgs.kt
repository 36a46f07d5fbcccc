/*
 * Wraps the single required PaymentAmountDetails navigation argument and converts it to and from a
 * Bundle under the key "details". toBundle stores it as Parcelable or Serializable, depending on
 * which interface the class implements, checked by reflection. fromBundle reads it back and throws
 * when the key is absent, the value is null or the class implements neither.
 */
package ru.pelraro.payday.ui.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.payday.ui.payment.dto.PaymentAmountDetails

data class PaymentAmountFragmentArgs(
    val details: PaymentAmountDetails
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both is written as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PaymentAmountDetails::class.java)) {
            result.putParcelable("details", this.details as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentAmountDetails::class.java)) {
            result.putSerializable("details", this.details as Serializable)
        } else {
            throw UnsupportedOperationException(PaymentAmountDetails::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentAmountFragmentArgs {
            // Sets this class's loader before reading, so the bundle can load the custom type when
            // it is unpacked from a parcel.
            bundle.classLoader = PaymentAmountFragmentArgs::class.java.classLoader
            val __details : PaymentAmountDetails?
            if (bundle.containsKey("details")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentAmountDetails::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentAmountDetails::class.java)) {
                    // The nullable cast lets a stored null through, so the null check below can
                    // report it.
                    __details = bundle.get("details") as PaymentAmountDetails?
                } else {
                    throw UnsupportedOperationException(PaymentAmountDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The property is non-null, so an explicit null under the key is rejected rather
                // than passed on.
                if (__details == null) {
                    throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default exists, so a bundle without the key cannot produce arguments.
                throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
            }
            return PaymentAmountFragmentArgs(__details)
        }
    }
}
