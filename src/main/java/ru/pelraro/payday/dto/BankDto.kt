/*
 * Bank record keyed by bik; canBeDefault is false unless given.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class BankDto(
        val bik: String,
        val name: String,
        val logoUrl: String?,
        val canBeDefault: Boolean = false
) : Serializable
