/*
 * Holds the three navigation arguments for the mail validation screen and converts them to and
 * from a Bundle under the keys "code", "phone" and "companyId". fromBundle requires all three
 * keys. A missing key, or a null value for either string, throws IllegalArgumentException.
 */
package ru.pelraro.payday.ui.twofactor

import android.os.Bundle
import androidx.navigation.NavArgs

data class MailValidationFragmentArgs(
    val code: String,
    val phone: String,
    val companyId: Int
) : NavArgs {
    /**
     * The keys written here must match the ones fromBundle reads.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("code", this.code)
        result.putString("phone", this.phone)
        result.putInt("companyId", this.companyId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MailValidationFragmentArgs {
            // The class loader is set before any value is read.
            bundle.classLoader = MailValidationFragmentArgs::class.java.classLoader
            val __code : String?
            if (bundle.containsKey("code")) {
                __code = bundle.getString("code")
                if (__code == null) {
                    throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
            }
            val __phone : String?
            if (bundle.containsKey("phone")) {
                __phone = bundle.getString("phone")
                if (__phone == null) {
                    throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            // An int cannot be null, so only the presence of the key is checked.
            if (bundle.containsKey("companyId")) {
                val companyId = bundle.getInt("companyId")
                return MailValidationFragmentArgs(__code, __phone, companyId)
            } else {
                throw IllegalArgumentException("Required argument \"companyId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
