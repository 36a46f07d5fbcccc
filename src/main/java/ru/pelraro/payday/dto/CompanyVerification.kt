package ru.pelraro.payday.dto

import java.io.Serializable

/**
 * An e-mail the company worker has to confirm.
 */
data class CompanyVerification(
        val email: String?
) : Serializable
