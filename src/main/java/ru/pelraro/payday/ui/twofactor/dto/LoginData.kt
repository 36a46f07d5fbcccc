/*
 * Mutable, Java-serializable holder of two phone strings and an email, all defaulting empty.
 */
package ru.pelraro.payday.ui.twofactor.dto

import java.io.Serializable

data class LoginData(
    var formattedPhone: String = "",
    var extractedPhone: String = "",
    var email: String = ""
) : Serializable
