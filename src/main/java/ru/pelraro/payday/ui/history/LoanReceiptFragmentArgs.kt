/*
 * Converts the receipt screen's single required link argument between a navigation Bundle and a
 * typed object. toBundle writes it under the "link" key, and fromBundle reads it back from that
 * key.
 */
package ru.pelraro.payday.ui.history

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoanReceiptFragmentArgs(
        val link: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("link", this.link)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoanReceiptFragmentArgs {
            bundle.classLoader = LoanReceiptFragmentArgs::class.java.classLoader
            val __link : String?
            if (bundle.containsKey("link")) {
                __link = bundle.getString("link")
                if (__link == null) {
                    throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue")
            }
            return LoanReceiptFragmentArgs(__link)
        }
    }
}
