/*
 * Carries the two navigation arguments of the payments screen, a PaymentContainer and the asDialog
 * flag, and converts them to and from a Bundle under the keys "data" and "asDialog". toBundle and
 * fromBundle must use the same key strings and the same Parcelable-or-Serializable rule, or a
 * round trip loses the container. fromBundle throws IllegalArgumentException if either key is
 * absent or the container is null.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.payday.ui.periods.dto.PaymentContainer

data class PaymentsFragmentArgs(
    val data: PaymentContainer,
    val asDialog: Boolean,
): NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a container type that implements both interfaces is
        // stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PaymentContainer::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(PaymentContainer::class.java)) {
                throw UnsupportedOperationException(PaymentContainer::class.java.name
                    + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("data", this.data as Serializable)
        }
        result.putBoolean("asDialog", this.asDialog)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentsFragmentArgs {
            // The class loader is set before any read so that the container's class can be
            // resolved when it is unpacked from the bundle.
            bundle.classLoader = PaymentsFragmentArgs::class.java.classLoader
            val __data : PaymentContainer?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentContainer::class.java)
                    || Serializable::class.java.isAssignableFrom(PaymentContainer::class.java)) {
                    // bundle.get returns whichever form toBundle stored, so this single read
                    // covers both the Parcelable and the Serializable branch.
                    __data = bundle.get("data") as PaymentContainer?
                } else {
                    throw UnsupportedOperationException(PaymentContainer::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val __asDialog : Boolean
            if (bundle.containsKey("asDialog")) {
                // getBoolean alone would give false for an absent key; the containsKey check above
                // turns a missing flag into an error instead.
                __asDialog = bundle.getBoolean("asDialog")
            } else {
                throw IllegalArgumentException("Required argument \"asDialog\" is missing and does not have an android:defaultValue")
            }
            return PaymentsFragmentArgs(__data, __asDialog)
        }
    }
}
