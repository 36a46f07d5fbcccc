/*
 * Holds the SELECTED_FRAGMENT string key and a fixed set of Destination enum values.
 */
package ru.pelraro.payday.util

object NavigationConstants {

    const val SELECTED_FRAGMENT = "SELECTED_FRAGMENT"

    enum class Destination {
        LOAN_AVAILABLE,
        REFERRAL,
        WEBIM,
        SELECT_MULTICW,
        DEBUG
    }
}
