/*
 * Passes the card list for CardsBottomSheetFragment as its one required navigation argument,
 * stored in a Bundle under the key "cards". toBundle prefers Parcelable storage over Serializable
 * when Cards allows it. fromBundle reads the value back through bundle.get and a cast, so either
 * storage form round-trips.
 */
package ru.pelraro.payday.ui.card

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.payday.ui.card.dto.Cards

data class CardsBottomSheetFragmentArgs(
    val cards: Cards
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardsBottomSheetFragmentArgs {
            // This must be set before get so that an app-defined Parcelable is recreated with the
            // right loader.
            bundle.classLoader = CardsBottomSheetFragmentArgs::class.java.classLoader
            val __cards : Cards?
            if (bundle.containsKey("cards")) {
                if (Parcelable::class.java.isAssignableFrom(Cards::class.java) ||
                        Serializable::class.java.isAssignableFrom(Cards::class.java)) {
                    // The cast to Cards? still allows null, and the check below rejects it.
                    __cards = bundle.get("cards") as Cards?
                } else {
                    throw UnsupportedOperationException(Cards::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__cards == null) {
                    throw IllegalArgumentException("Argument \"cards\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // There is no default, so opening the sheet without cards fails here instead of
                // yielding an empty list.
                throw IllegalArgumentException("Required argument \"cards\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return CardsBottomSheetFragmentArgs(__cards)
        }
    }

    fun toBundle(): Bundle {
        val __result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Cards::class.java)) {
            __result.putParcelable("cards", this.cards as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Cards::class.java)) {
            __result.putSerializable("cards", this.cards as Serializable)
        } else {
            // This is reached only when Cards is neither Parcelable nor Serializable, so the
            // failure happens when the bundle is built rather than when it is read.
            throw UnsupportedOperationException(Cards::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }
}
