/*
 * Carries one required card status between navigation destinations by storing it in a Bundle under
 * the key "status" and reading it back. toBundle and fromBundle mirror each other: the value is
 * written as Parcelable when the type allows it and as Serializable otherwise, and it is read back
 * with a cast. Reading fails with an exception when the key is absent, the stored value is null,
 * or the type supports neither form.
 */
package ru.pelraro.payday.ui.card

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.payday.dto.CardStatus

data class CardStatusFragmentArgs(
    val status: CardStatus
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardStatusFragmentArgs {
            // The class loader is set before bundle.get so that a Parcelable value of an app class
            // can be recreated with the right loader.
            bundle.classLoader = CardStatusFragmentArgs::class.java.classLoader
            val __status : CardStatus?
            if (bundle.containsKey("status")) {
                if (Parcelable::class.java.isAssignableFrom(CardStatus::class.java) ||
                        Serializable::class.java.isAssignableFrom(CardStatus::class.java)) {
                    __status = bundle.get("status") as CardStatus?
                } else {
                    throw UnsupportedOperationException(CardStatus::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // so both cases throw IllegalArgumentException with different messages.
                if (__status == null) {
                    throw IllegalArgumentException("Argument \"status\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"status\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return CardStatusFragmentArgs(__status)
        }
    }

    fun toBundle(): Bundle {
        val __result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(CardStatus::class.java)) {
            __result.putParcelable("status", this.status as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CardStatus::class.java)) {
            __result.putSerializable("status", this.status as Serializable)
        } else {
            throw UnsupportedOperationException(CardStatus::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }
}
