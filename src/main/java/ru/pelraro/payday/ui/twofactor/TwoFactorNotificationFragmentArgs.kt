/*
 * Converts the single email navigation argument between a Bundle and a typed object: toBundle
 * writes it under the key "email", and fromBundle reads it back, falling back to the same default
 * when the key is absent.
 */
package ru.pelraro.payday.ui.twofactor

import android.os.Bundle
import androidx.navigation.NavArgs

data class TwoFactorNotificationFragmentArgs(
    val email: String = "default@ema.il"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TwoFactorNotificationFragmentArgs {
            bundle.classLoader = TwoFactorNotificationFragmentArgs::class.java.classLoader
            val __email : String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
                // A present key holding null is rejected, not replaced by the default, so only a
                // missing key yields the default.
                if (__email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                __email = "default@ema.il"
            }
            return TwoFactorNotificationFragmentArgs(__email)
        }
    }
}
