/*
 * Carries the one required invite code between navigation destinations. toBundle stores it under
 * "code", and fromBundle reads it back, throwing IllegalArgumentException when the key is absent
 * or maps to null.
 */
package ru.pelraro.payday.ui.referral

import android.os.Bundle
import androidx.navigation.NavArgs

data class InviteFragmentArgs(
    val code: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key must match the "code" that ProfileFragmentDirections puts.
        result.putString("code", this.code)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InviteFragmentArgs {
            // Points the bundle at this app's class loader before any value is read from it.
            bundle.classLoader = InviteFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("code")) {
                throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
            }
            val __code = bundle.getString("code")
                ?: throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
            return InviteFragmentArgs(__code)
        }
    }
}
