package ru.pelraro.payday.dto

import java.io.Serializable

/**
 * Answer of worker/loan/_create: the id of the loan just created.
 */
data class LoanCreateResponse(
        val id: Int
) : Serializable
