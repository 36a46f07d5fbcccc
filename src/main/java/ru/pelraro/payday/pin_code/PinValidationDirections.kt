/*
 * Produces the navigation action to the global error destination, carrying the error text as a
 * string argument. The private data class is reachable only through the companion factory, which
 * exposes it as NavDirections.
 */
package ru.pelraro.payday.pin_code

import android.os.Bundle
import androidx.navigation.NavDirections

class PinValidationDirections private constructor() {
    private data class ActionGlobalErrorFragment(
        val error: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_error_fragment

        /**
         * A fresh Bundle is built on each call, and the key "error" must match the argument name
         * the destination reads.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("error", this.error)
            return result
        }
    }

    companion object {
        fun actionGlobalErrorFragment(error: String): NavDirections =
            ActionGlobalErrorFragment(error)
    }
}
