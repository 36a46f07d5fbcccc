/*
 * Carries the periods screen's two navigation arguments and converts them to and from a Bundle
 * under the keys "periodId" and "residueActive". toBundle writes both entries, and fromBundle
 * reads them back. fromBundle rejects a bundle that lacks either key, even though residueActive
 * itself may be null. MoneyDto is stored as Parcelable when it implements that interface,
 * otherwise as Serializable. Both directions throw UnsupportedOperationException if it is neither.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.payday.dto.MoneyDto

data class PeriodsFragmentArgs(
    val periodId: Int,
    val residueActive: MoneyDto?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("periodId", this.periodId)
        // The check runs on the class, not on the value, so a null residueActive still takes the
        // Parcelable or Serializable branch and is stored as a null entry rather than being left
        // out.
        if (Parcelable::class.java
                .isAssignableFrom(MoneyDto::class.java)
        ) {
            result.putParcelable(
                "residueActive", this.residueActive as Parcelable?
            )
        } else if (Serializable::class.java
                .isAssignableFrom(MoneyDto::class.java)
        ) {
            result.putSerializable(
                "residueActive", this.residueActive as Serializable?
            )
        } else {
            throw UnsupportedOperationException(MoneyDto::class.java.name +
                    " must implement Parcelable or " +
                    "Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PeriodsFragmentArgs {
            // Setting this class loader before reading lets a parcelled MoneyDto be rebuilt with
            // the app's own classes.
            bundle.classLoader = PeriodsFragmentArgs::class.java.classLoader
            val __periodId : Int
            if (bundle.containsKey("periodId")) {
                __periodId = bundle.getInt("periodId")
            } else {
                throw IllegalArgumentException("Required argument \"periodId\" is missing and does not have an android:defaultValue")
            }
            val __residueActive : MoneyDto?
            if (bundle.containsKey("residueActive")) {
                if (Parcelable::class.java.isAssignableFrom(MoneyDto::class.java) || Serializable::class.java.isAssignableFrom(MoneyDto::class.java)) {
                    // A key that is present but holds null yields a null residueActive here, which
                    // is accepted, unlike a missing key.
                    __residueActive = bundle.get("residueActive") as MoneyDto?
                } else {
                    throw UnsupportedOperationException(MoneyDto::class.java.name +
                            " must implement Parcelable or " +
                            "Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"residueActive\" is missing and does not have an android:defaultValue")
            }
            return PeriodsFragmentArgs(__periodId, __residueActive)
        }
    }
}
