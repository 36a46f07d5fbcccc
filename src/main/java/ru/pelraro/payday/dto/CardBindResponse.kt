package ru.pelraro.payday.dto

import java.io.Serializable

/**
 * Address of the bank page where a new card is bound.
 */
data class CardBindResponse(
        val url: String
) : Serializable
