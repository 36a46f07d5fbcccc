/*
 * Holds the typed navigation arguments for PeriodShiftsFragment: the PeriodShifts value and the
 * asDialog flag. toBundle stores them under "period" and "asDialog", choosing Parcelable or
 * Serializable storage by checking which interface PeriodShifts implements. fromBundle reads the
 * same keys back and throws when either key is missing or the period is null. The key strings on
 * both sides must match.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic
import ru.pelraro.payday.dto.PeriodShifts

data class PeriodShiftsFragmentArgs(
    val period: PeriodShifts,
    val asDialog: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The Parcelable branch wins when both interfaces apply; implementing neither throws.
        if (Parcelable::class.java.isAssignableFrom(PeriodShifts::class.java)) {
            result.putParcelable("period", this.period as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PeriodShifts::class.java)) {
            result.putSerializable("period", this.period as Serializable)
        } else {
            throw UnsupportedOperationException(PeriodShifts::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("asDialog", this.asDialog)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PeriodShiftsFragmentArgs {
            // The class loader is set so the bundle can rebuild the PeriodShifts instance when
            // reading.
            bundle.classLoader = PeriodShiftsFragmentArgs::class.java.classLoader
            val __period : PeriodShifts?
            if (bundle.containsKey("period")) {
                if (Parcelable::class.java.isAssignableFrom(PeriodShifts::class.java) ||
                        Serializable::class.java.isAssignableFrom(PeriodShifts::class.java)) {
                    // The cast is to a nullable type so a stored null reaches the check below
                    // instead of failing inside the cast.
                    __period = bundle.get("period") as PeriodShifts?
                } else {
                    throw UnsupportedOperationException(PeriodShifts::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__period == null) {
                    throw IllegalArgumentException("Argument \"period\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"period\" is missing and does not have an android:defaultValue")
            }
            // getBoolean silently returns false for a missing key, so the presence of the key is
            // checked explicitly.
            if (!bundle.containsKey("asDialog")) {
                throw IllegalArgumentException("Required argument \"asDialog\" is missing and does not have an android:defaultValue")
            }
            return PeriodShiftsFragmentArgs(__period,
                    bundle.getBoolean("asDialog"))
        }
    }
}
