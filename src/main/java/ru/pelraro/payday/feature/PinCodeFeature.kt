/*
 * Describes the PIN creation and validation screens, plus the key, number and failure details that
 * travel with a validation result.
 */
package ru.pelraro.payday.feature

import android.content.Context
import android.content.Intent
import java.io.Serializable
import ru.pelraro.payday.di.AppComponent

/**
 * Prepares things necessary for Feature "PinCode".
 */
interface PinCodeFeature {

    fun pinValidationActivityIntent(ctx: Context): Intent

    fun pinCreationActivityIntent(ctx: Context): Intent

    interface Provider {
        /**
         * Returns working instance of Feature.
         */
        fun get(appComponent: AppComponent): PinCodeFeature
    }

    /**
     * Compile-time constants that the caller and the validation screen must both use for the same
     * extra and value.
     */
    companion object {
        const val INFORMATION_KEY = "INFORMATION"
        const val VALIDATION_FAILED_RESULT = 8
    }

    /**
     * Serializable so it can travel as an Intent extra. With the default, it reports a failure
     * without the too-many-attempts condition.
     */
    data class ValidationFailureInformation(
            val tooManyAttempts: Boolean = false
    ) : Serializable
}
