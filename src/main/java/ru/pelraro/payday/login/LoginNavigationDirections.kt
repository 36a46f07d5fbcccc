/*
 * Builds the login flow's navigation actions: companion factories return NavDirections carrying a
 * destination action id and an argument Bundle. The two-factor action packs two DTOs, each as
 * Parcelable or Serializable depending on a run-time class check, plus a flag and an email string.
 * The error action carries one string, and the debug action carries none.
 */
package ru.pelraro.payday.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.dto.NextStepDto

class LoginNavigationDirections private constructor() {
    companion object {

        /**
         * When callers omit them, NAVIGATEHOMEONBACK defaults to true and email to a fixed default
         * string.
         */
        fun actionGlobalTwoFactor(
            NEXTSTEP: NextStepDto,
            COMPANYWORKER: CompanyWorkerInformation,
            NAVIGATEHOMEONBACK: Boolean = true,
            email: String = "default@ema.il"
        ): NavDirections = ActionGlobalTwoFactor(NEXTSTEP, COMPANYWORKER, NAVIGATEHOMEONBACK, email)

        fun actionGlobalErrorFragment(error: String): NavDirections = ActionGlobalErrorFragment(error)

        fun actionGlobalDebugFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_global_debugFragment)
    }

    /**
     * Private, so instances come only from the companion factories, and as a data class it
     * compares equal on all four values.
     */
    private data class ActionGlobalTwoFactor(
        val NEXTSTEP: NextStepDto,
        val COMPANYWORKER: CompanyWorkerInformation,
        val NAVIGATEHOMEONBACK: Boolean = true,
        val email: String = "default@ema.il"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_two_factor

        /**
         * The Bundle keys differ from the property names, so the receiving destination must read
         * these exact keys.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Parcelable wins when a class implements both. The check is on the declared class, so
            // the cast cannot fail once it passes.
            if (Parcelable::class.java.isAssignableFrom(NextStepDto::class.java)) {
                result.putParcelable("NEXT_STEP", this.NEXTSTEP as Parcelable)
            } else {
                // A class that is neither makes getArguments throw, so the error shows only when
                // navigation asks for arguments.
                if (!Serializable::class.java.isAssignableFrom(NextStepDto::class.java)) {
                    throw UnsupportedOperationException(
                        NextStepDto::class.java.name
                            .toString() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable("NEXT_STEP", this.NEXTSTEP as Serializable)
            }
            // The same choice is made independently for the second DTO.
            if (Parcelable::class.java.isAssignableFrom(CompanyWorkerInformation::class.java)) {
                result.putParcelable("COMPANY_WORKER", this.COMPANYWORKER as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(CompanyWorkerInformation::class.java)) {
                    throw UnsupportedOperationException(
                        CompanyWorkerInformation::class.java.name
                            .toString() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable("COMPANY_WORKER", this.COMPANYWORKER as Serializable)
            }
            result.putBoolean("NAVIGATE_HOME_ON_BACK", this.NAVIGATEHOMEONBACK)
            result.putString("email", this.email)
            return result
        }
    }

    private data class ActionGlobalErrorFragment(val error: String) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_global_error_fragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("error", this.error)
            return result
        }
    }
}
