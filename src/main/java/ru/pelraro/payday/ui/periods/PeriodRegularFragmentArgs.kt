/*
 * Holds the typed navigation arguments for PeriodRegularFragment and converts them to and from a
 * Bundle under the keys "period" and "asDialog". toBundle picks Parcelable or Serializable storage
 * depending on which interface PeriodRegular implements. fromBundle reverses this, requiring both
 * keys to be present and the period to be non-null. Both directions must use the same key strings,
 * or reading the arguments back fails.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic
import ru.pelraro.payday.dto.PeriodRegular

data class PeriodRegularFragmentArgs(
    val period: PeriodRegular,
    val asDialog: Boolean
) : NavArgs {
    /**
     * Parcelable is checked first, so a type implementing both interfaces is stored as Parcelable.
     * A type implementing neither throws UnsupportedOperationException.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PeriodRegular::class.java)) {
            result.putParcelable("period", this.period as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PeriodRegular::class.java)) {
            result.putSerializable("period", this.period as Serializable)
        } else {
            throw UnsupportedOperationException(PeriodRegular::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("asDialog", this.asDialog)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PeriodRegularFragmentArgs {
            // The class loader is set before reading so the bundle can rebuild the stored
            // PeriodRegular object.
            bundle.classLoader = PeriodRegularFragmentArgs::class.java.classLoader
            val __period : PeriodRegular?
            if (bundle.containsKey("period")) {
                if (Parcelable::class.java.isAssignableFrom(PeriodRegular::class.java) ||
                        Serializable::class.java.isAssignableFrom(PeriodRegular::class.java)) {
                    // bundle.get returns the value however it was stored; the cast is to a
                    // nullable type so the null check below can report a clear error.
                    __period = bundle.get("period") as PeriodRegular?
                } else {
                    throw UnsupportedOperationException(PeriodRegular::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__period == null) {
                    throw IllegalArgumentException("Argument \"period\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"period\" is missing and does not have an android:defaultValue")
            }
            // The presence check is needed because getBoolean returns false for a missing key,
            // which would hide an absent argument.
            if (!bundle.containsKey("asDialog")) {
                throw IllegalArgumentException("Required argument \"asDialog\" is missing and does not have an android:defaultValue")
            }
            return PeriodRegularFragmentArgs(__period,
                    bundle.getBoolean("asDialog"))
        }
    }
}
