/*
 * Carries one required string, "link", between navigation destinations. toBundle stores it under
 * the key "link", and fromBundle reads it back. fromBundle rejects a bundle where the key is
 * absent or maps to null, throwing IllegalArgumentException with a different message for each
 * case.
 */
package ru.pelraro.payday.ui.profile

import android.os.Bundle
import androidx.navigation.NavArgs

data class PartnershipProgramFragmentArgs(
        val link: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("link", this.link)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PartnershipProgramFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.classLoader = PartnershipProgramFragmentArgs::class.java.classLoader
            val __link : String?
            if (bundle.containsKey("link")) {
                __link = bundle.getString("link")
                if (__link == null) {
                    throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue")
            }
            return PartnershipProgramFragmentArgs(__link)
        }
    }
}
