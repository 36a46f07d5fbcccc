/*
 * Converts the agreement screen's single argument, an AgreementType stored under "type", to and
 * from a Bundle; fromBundle falls back to AgreementType.AGREEMENT when the key is absent and
 * throws on values it cannot accept.
 */
package ru.pelraro.payday.ui.agreement

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.payday.ui.AgreementType

data class AgreementFragmentArgs(
    val type: AgreementType = AgreementType.AGREEMENT
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Written as Parcelable when the type implements it, otherwise as Serializable; if it is
        // neither, the returned bundle is empty.
        if (Parcelable::class.java.isAssignableFrom(AgreementType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AgreementType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AgreementFragmentArgs {
            // Lets unparcelling resolve app classes such as AgreementType from this bundle.
            bundle.classLoader = AgreementFragmentArgs::class.java.classLoader
            val __type : AgreementType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(AgreementType::class.java) ||
                    Serializable::class.java.isAssignableFrom(AgreementType::class.java)) {
                    // A present key holding null is rejected, unlike a missing key, which yields
                    // AGREEMENT.
                    __type = bundle.get("type") as AgreementType?
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    // Reached only when AgreementType implements neither interface, even though
                    // the key exists.
                    throw UnsupportedOperationException(AgreementType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __type = AgreementType.AGREEMENT
            }
            return AgreementFragmentArgs(__type)
        }
    }
}
